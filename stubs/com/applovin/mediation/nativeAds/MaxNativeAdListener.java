// Stand-in for the AppLovin MAX native ad listener (the ad service is not rebuilt).
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {

    public abstract void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad);

    public abstract void onNativeAdLoadFailed(String adUnitId, MaxError error);
}
