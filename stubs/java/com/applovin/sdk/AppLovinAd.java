/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.sdk;

/**
 * An ad: it holds the zone id or the size that it was loaded for.
 */
public class AppLovinAd {
    public final String zoneId;
    public final AppLovinAdSize size;

    AppLovinAd(String zoneId, AppLovinAdSize size) {
        this.zoneId = zoneId;
        this.size = size;
    }

    @Override
    public String toString() {
        return "ad for " + (zoneId != null ? "zone " + zoneId : "size " + size);
    }
}
