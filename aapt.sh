#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources). Unpacks the AARs that copy-dependencies put
# in target/aars, puts their classes.jar contents on the classpath (target/classes) and runs
# Debian's aapt over the app's and the AARs' resources. It writes R for the app's package and for
# every AAR's package, the resource apk, and the test_config.properties through which Robolectric
# finds both.
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
packages=
resources=()
for file in aars/*.aar; do
    dir=aar/$(basename "$file" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../$file")
    if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then resources+=(-S "$dir/res"); fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" -S ../src/main/res "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J generated-sources/r -F resources.apk
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$manifest
android_resource_apk=$PWD/resources.apk
android_custom_package=com.selvinia.paindusoirradioappkostenlosonlinedeutschland
END
