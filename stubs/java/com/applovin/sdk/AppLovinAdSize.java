/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.sdk;

/**
 * An ad size.
 */
public class AppLovinAdSize {
    /** The interstitial. */
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTERSTITIAL");

    private final String mLabel;

    private AppLovinAdSize(String label) {
        mLabel = label;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
