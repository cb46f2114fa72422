/*
 * Callback of the native ad loader. It swaps each newly loaded ad view into the main screen and
 * destroys the previous ad through the same loader. A failed load is ignored, which leaves the
 * current ad in place.
 */
package ui;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.selvinia.paindusoirradio.pain_du_soir_activities.MainActivity;

/** Puts a loaded native ad into the main screen's native_ad_layout, in place of the one before. */
public class NativeAdListener extends MaxNativeAdListener {

    public final MainActivity activity;

    public NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
        // The earlier ad is destroyed before its reference is overwritten, because afterwards
        // nothing holds it.
        if (activity.nativeAd != null) {
            activity.nativeAdLoader.destroy(activity.nativeAd);
        }
        activity.nativeAd = ad;
        // Clearing the layout first leaves exactly one ad view in it.
        activity.nativeAdLayout.removeAllViews();
        activity.nativeAdLayout.addView(adView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }
}
