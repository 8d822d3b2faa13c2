/*
 * Walks through a host app's use of the interstitial cache under Robolectric, printing each step.
 * It configures two zone ids for sid 100, builds a manager with a 5000 ms timeout and cache size
 * 2, and attaches printing callbacks. It then fills the cache, polls and shows one ad, clicks and
 * dismisses it, and prints the stats file. Finally it shares a file through the FileProvider
 * authority and reads it back. Loads are answered on the main looper, so each idle call is what
 * lets the step before it finish.
 */
package com.duapps.ad.applovinInterstitial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.base.ToolboxLicenseManager;
import com.duapps.ad.entity.strategy.BaseChannel;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.StatsReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

/**
 * The host app's part, run under Robolectric: mvn -q test -Dtest=ApplovinInterstitialExample
 */
@RunWith(RobolectricTestRunner.class)
public class ApplovinInterstitialExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int sid = 100;
        // commit writes synchronously, so the ids are stored before the manager is built and used.
        context.getSharedPreferences(SharedPrefsUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ToolboxLicenseManager.KEY_APPLOVIN_INTERSTITIAL_ID + sid, "zone-a,zone-b").commit();

        // The arguments are context, sid, load timeout in ms and cache size.
        ApplovinInterstitialCacheManager manager = new ApplovinInterstitialCacheManager(context, sid, 5000, 2);
        manager.setChannelCallBack(new BaseChannel.ChannelCallBack() {
            @Override
            public void loadAdSuccess(String channel, int action) {
                System.out.println("loadAdSuccess " + channel);
            }

            @Override
            public void loadAdError(String channel, int action) {
                System.out.println("loadAdError " + channel);
            }

            @Override
            public void loadAdTimeout(String channel, int action) {
                System.out.println("loadAdTimeout " + channel);
            }
        });
        manager.setAdDataCallBack(new DuAdDataCallBack() {
            @Override
            public void onAdClick() {
                System.out.println("onAdClick");
            }

            @Override
            public void onAdDisplayed() {
                System.out.println("onAdDisplayed");
            }

            @Override
            public void onAdDismissed() {
                System.out.println("onAdDismissed");
            }
        });

        manager.refresh();
        // Runs the load answers posted to the main looper, so the count printed next includes
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("valid ads: " + manager.getValidCount());

        // poll returns null on an empty cache; two loads have been answered here, so an ad is
        // expected.
        NativeAd ad = manager.poll();
        System.out.println("polled: " + ad.getRealData());
        ad.registerViewForInteraction(new View(context));
        // Robolectric tracks the dialog that showing the ad opened; clicking its single content
        // child fires onAdClick.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("stats records:");
        // Lists the records written above, such as the load ends, the get from poll, and the show,
        // click and close.
        for (String line : Files.readAllLines(new File(context.getFilesDir(), StatsReportHelper.STATS_FILE).toPath())) {
            System.out.println("  " + line);
        }

        // Placed under shared so the provider accepts it; a file elsewhere in the files directory
        // is refused, as ShellFileProviderTest checks.
        File file = new File(context.getFilesDir(), "shared/hello.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "Hello from the host app".getBytes(StandardCharsets.UTF_8));
        Uri uri = FileProvider.getUriForFile(context, "com.duapps.ad.fileprovider", file);
        System.out.println("shared as " + uri);
        try (Scanner in = new Scanner(context.getContentResolver().openInputStream(uri), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // stream as one token.
            System.out.println("read back: " + in.useDelimiter("\\A").next());
        }
    }
}
