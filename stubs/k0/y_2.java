// Player library stand-in (shrunk, not served): its utilities.
package k0;

import android.content.Context;
import android.os.Build;

public class y_2 {

    // The user agent: the application's name and the Android release
    public static String o(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
