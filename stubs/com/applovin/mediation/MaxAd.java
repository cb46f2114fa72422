// Stand-in for the AppLovin MAX ad service's MaxAd (the ad service is not rebuilt): a loaded ad.
package com.applovin.mediation;

public class MaxAd {
}
