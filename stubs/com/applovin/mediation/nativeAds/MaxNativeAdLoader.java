// Stand-in for the AppLovin MAX native ad loader (the ad service is not rebuilt): each load hands
// the listener a blank native ad view.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {

    public final Context context;
    public MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * This always loads at once; the real loader can fail.
     */
    public void loadAd() {
        listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd());
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
