/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.sdk;

/**
 * Hears clicks on a shown ad.
 */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
