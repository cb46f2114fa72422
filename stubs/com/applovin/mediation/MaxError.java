// Stand-in for the AppLovin MAX ad service's MaxError (the ad service is not rebuilt).
package com.applovin.mediation;

public interface MaxError {
}
