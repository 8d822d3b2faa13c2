/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The ad service: each load is answered later on the main looper.
 */
public class AppLovinAdService {
    /** Loads are answered with a new ad: the default. */
    public static final int ANSWER = 0;
    /** Loads get no answer at all. */
    public static final int NO_ANSWER = Integer.MIN_VALUE;

    private static volatile int sOutcome = ANSWER;

    /**
     * For tests only: how the next loads are answered, {@link #ANSWER}, {@link #NO_ANSWER}, or
     * any other value, which they fail with as their error code.
     */
    public static void setLoadOutcome(int outcome) {
        sOutcome = outcome;
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        load(new AppLovinAd(zoneId, null), listener);
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        load(new AppLovinAd(null, size), listener);
    }

    private void load(final AppLovinAd ad, final AppLovinAdLoadListener listener) {
        final int outcome = sOutcome;
        if (outcome == NO_ANSWER) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == ANSWER) {
                    listener.adReceived(ad);
                } else {
                    listener.failedToReceiveAd(outcome);
                }
            }
        });
    }
}
