/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.c;

/**
 * Hears clicks on a shown ad.
 */
public interface b_2 {
    void adClicked(a_2 ad);
}
