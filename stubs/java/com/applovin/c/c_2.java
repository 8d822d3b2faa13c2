/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.c;

/**
 * Hears a shown ad appear and go.
 */
public interface c_2 {
    void adDisplayed(a_2 ad);

    void adHidden(a_2 ad);
}
