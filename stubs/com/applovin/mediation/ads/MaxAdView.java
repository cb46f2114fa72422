// Stand-in for the AppLovin MAX banner view (the ad service is not rebuilt): an empty view.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoRefresh() {
    }

    // No ad service answers here: the banner stays empty
    public void loadAd() {
    }
}
