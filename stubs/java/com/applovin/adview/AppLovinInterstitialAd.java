/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.c.m;

public class AppLovinInterstitialAd {
    /** Makes a dialog that shows interstitials. */
    public static c_2 a(m sdk, Context context) {
        return new c_2(context);
    }
}
