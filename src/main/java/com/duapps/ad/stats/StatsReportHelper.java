package com.duapps.ad.stats;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records the library's events, one line each, in the stats file {@link #STATS_FILE} of the
 * app's private files: the time in milliseconds, the event's name, the sid and the values passed,
 * separated by tabs.
 */
public class StatsReportHelper {
    public static final String STATS_FILE = "du_ad_stats.log";

    public static void reportGetApplovinInterstitialResult(Context context, String result, int sid) {
        record(context, "applovin_interstitial_get", sid, result);
    }

    public static void reportApplovinInterstitialEnd(Context context, int sid, int code, long duration) {
        record(context, "applovin_interstitial_end", sid, code + "\t" + duration);
    }

    static synchronized void record(Context context, String event, int sid, String values) {
        String line = System.currentTimeMillis() + "\t" + event + "\t" + sid + (values == null ? "" : "\t" + values) + "\n";
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), STATS_FILE), true)) {
            writer.write(line);
        } catch (IOException e) {
            Log.w("StatsReportHelper", "record failed: " + event, e);
        }
    }
}
