/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.c;

import android.content.Context;

/**
 * The SDK: one per app.
 */
public class m {
    private static final m INSTANCE = new m();

    private final e mAdService = new e();

    public static m b(Context context) {
        return INSTANCE;
    }

    /** The ad service. */
    public e L() {
        return mAdService;
    }
}
