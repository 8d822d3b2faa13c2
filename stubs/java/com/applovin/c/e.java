/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.c;

import android.os.Handler;
import android.os.Looper;

/**
 * The ad service: each load is answered later on the main looper.
 */
public class e {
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

    public void a(String zoneId, d_2 listener) {
        load(new a_2(zoneId, null), listener);
    }

    public void a(f size, d_2 listener) {
        load(new a_2(null, size), listener);
    }

    private void load(final a_2 ad, final d_2 listener) {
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
