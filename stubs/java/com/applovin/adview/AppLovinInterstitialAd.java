/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    /** Makes a dialog that shows interstitials. */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog(context);
    }
}
