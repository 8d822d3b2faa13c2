/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.sdk;

import android.content.Context;

/**
 * The SDK: one per app.
 */
public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinAdService mAdService = new AppLovinAdService();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    /** The ad service. */
    public AppLovinAdService getAdService() {
        return mAdService;
    }
}
