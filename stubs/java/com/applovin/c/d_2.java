/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.c;

/**
 * Hears how a load ends.
 */
public interface d_2 {
    void adReceived(a_2 ad);

    void failedToReceiveAd(int errorCode);
}
