/*
 * Appends one stats record for each interstitial show, click or close, carrying only the time,
 * event name and sid.
 */
package com.duapps.ad.stats;

import android.content.Context;

/**
 * Records what happens to a shown ad, through {@link StatsReportHelper}.
 */
public class ToolStatsHelper {
    public static void reportApplovinInterstitialShow(Context context, int sid) {
        // A null values argument leaves the record with no tab after the sid.
        StatsReportHelper.record(context, "applovin_interstitial_show", sid, null);
    }

    public static void reportApplovinInterstitialClick(Context context, int sid) {
        StatsReportHelper.record(context, "applovin_interstitial_click", sid, null);
    }

    public static void reportApplovinInterstitialClose(Context context, int sid) {
        StatsReportHelper.record(context, "applovin_interstitial_close", sid, null);
    }
}
