/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.c;

/**
 * An ad size.
 */
public class f {
    /** The interstitial. */
    public static final f c = new f("INTERSTITIAL");

    private final String mLabel;

    private f(String label) {
        mLabel = label;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
