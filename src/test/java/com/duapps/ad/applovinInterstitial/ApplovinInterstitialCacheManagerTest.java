/*
 * Exercises ApplovinInterstitialCacheManager under Robolectric against an ad service that answers
 * each load by a post to the main looper, so every test drives progress by idling that looper.
 * Each test writes the zone ids for SID into the library's preferences, builds a manager whose
 * channel and ad-data callbacks are recorded into events, and checks the cache count, callback
 * order, the zones of polled ads and the lines appended to the stats file. The @After hook resets
 * the service's static load outcome between tests.
 */
package com.duapps.ad.applovinInterstitial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.base.ToolboxLicenseManager;
import com.duapps.ad.entity.strategy.BaseChannel;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.StatsReportHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplovinInterstitialCacheManagerTest {
    /**
     * SID keys the zone-id preference and filters the stats records read back.
     */
    private static final int SID = 7;
    /**
     * Load timeout in ms given to every manager; aLoadWithoutAnswerTimesOutAfterWt checks the
     * boundary at WT - 1 and WT.
     */
    private static final long WT = 5000;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both recorders add to this one list, so channel and ad-data callbacks are checked in a
     * single interleaved order.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void answerLoads() {
        // The outcome is static in AppLovinAdService, so without this reset a 204 or NO_ANSWER set
        // by one test would carry into the following tests.
        AppLovinAdService.setLoadOutcome(AppLovinAdService.ANSWER);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(SharedPrefsUtils.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private ApplovinInterstitialCacheManager manager(int cacheSize, String zoneIds) {
        // commit writes synchronously, so the manager built next sees these ids; putString with
        // null removes the key, which yields an empty id list.
        prefs().edit().putString(ToolboxLicenseManager.KEY_APPLOVIN_INTERSTITIAL_ID + SID, zoneIds).commit();
        ApplovinInterstitialCacheManager manager = new ApplovinInterstitialCacheManager(context, SID, WT, cacheSize);
        manager.setChannelCallBack(recorder(BaseChannel.ChannelCallBack.class));
        manager.setAdDataCallBack(recorder(DuAdDataCallBack.class));
        return manager;
    }

    /** A callback that adds each call, its name and first argument, to the events. */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Skips Object methods such as toString called on the proxy, so only interface
            // callbacks are recorded; loadAdSuccess("alis", 0) becomes "loadAdSuccess alis".
            if (method.getDeclaringClass() == type) {
                events.add(method.getName() + (args == null ? "" : " " + args[0]));
            }
            // Null suits every callback here, since all of them return void.
            return null;
        }));
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, which delivers the service's posted
        // answers but not tasks delayed into the future.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value of each record of the event for SID, or "" where it has none. */
    private List<String> stats(String event) throws IOException {
        List<String> values = new ArrayList<>();
        File file = new File(context.getFilesDir(), StatsReportHelper.STATS_FILE);
        // A missing file means no records. A line "t\tapplovin_interstitial_end\t7\t200\t120"
        // yields "200"; a show line with only three fields yields "".
        for (String line : file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>()) {
            String[] fields = line.split("\t");
            if (fields[1].equals(event) && fields[2].equals(String.valueOf(SID))) {
                values.add(fields.length > 3 ? fields[3] : "");
            }
        }
        return values;
    }

    private static List<String> zones(ApplovinInterstitialCacheManager manager) {
        List<String> zones = new ArrayList<>();
        // Polls until null, so the manager is empty afterwards and the list is in poll order.
        for (NativeAd ad; (ad = manager.poll()) != null; ) {
            zones.add(((AppLovinAd) ad.getRealData()).zoneId);
        }
        return zones;
    }

    @Test
    public void refreshFillsTheCacheRoundRobinOverTheZoneIds() throws IOException {
        ApplovinInterstitialCacheManager manager = manager(3, "z1,z2");
        manager.refresh();
        idle();
        // Advancing by WT also runs any timeout scheduled for the loads; events still holding only
        // three successes shows that answered loads do not time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WT));

        assertEquals(3, manager.getValidCount());
        assertEquals(Arrays.asList("loadAdSuccess alis", "loadAdSuccess alis", "loadAdSuccess alis"), events);
        assertEquals(Arrays.asList("200", "200", "200"), stats("applovin_interstitial_end"));
        // The loads went z1, z2, z1 in turn; polled newest first, that order reads the same
        // backwards: z1, z2, z1.
        assertEquals(Arrays.asList("z1", "z2", "z1"), zones(manager));
    }

    @Test
    public void withoutZoneIdsTheLoadGoesBySize() {
        // With no zone ids the expected ad carries no zone id and the interstitial size instead.
        ApplovinInterstitialCacheManager manager = manager(1, null);
        manager.refresh();
        idle();

        AppLovinAd ad = (AppLovinAd) manager.poll().getRealData();
        assertNull(ad.zoneId);
        assertSame(AppLovinAdSize.INTERSTITIAL, ad.size);
    }

    @Test
    public void nothingLoadsAtCacheSizeZeroOrWithoutNetwork() {
        // The test expects no load at cache size 0 or without a network, and no callback in either
        // case.
        ApplovinInterstitialCacheManager off = manager(0, "z1");
        off.refresh();
        idle();
        assertEquals(0, off.getValidCount());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utils.checkNetWork report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ApplovinInterstitialCacheManager offline = manager(2, "z1");
        offline.refresh();
        idle();
        assertEquals(0, offline.getValidCount());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aFailedLoadIsReportedAndEndsTheBatch() throws IOException {
        ApplovinInterstitialCacheManager manager = manager(1, "z1");
        // 204 is neither ANSWER nor NO_ANSWER, so the service fails the load with 204 as its error
        // code, which the end record then carries.
        AppLovinAdService.setLoadOutcome(204);
        manager.refresh();
        idle();
        assertEquals(Arrays.asList("loadAdError alis"), events);
        assertEquals(Arrays.asList("204"), stats("applovin_interstitial_end"));
        assertEquals(0, manager.getValidCount());

        // After the failed batch, a later refresh is expected to load again once the service
        // answers.
        AppLovinAdService.setLoadOutcome(AppLovinAdService.ANSWER);
        manager.refresh();
        idle();
        assertEquals(1, manager.getValidCount());
    }

    @Test
    public void aLoadWithoutAnswerTimesOutAfterWt() {
        ApplovinInterstitialCacheManager manager = manager(1, "z1");
        // The service drops the load without posting anything, so only the manager's own WT timer
        // can end it: nothing at WT - 1 ms, then a timeout callback at WT.
        AppLovinAdService.setLoadOutcome(AppLovinAdService.NO_ANSWER);
        manager.refresh();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WT - 1));
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("loadAdTimeout alis"), events);
    }

    @Test
    public void pollGivesTheNewestAdAndRefillsOnlyWhenSetTo() throws IOException {
        ApplovinInterstitialCacheManager manager = manager(2, "z1,z2");
        manager.refresh();
        idle();
        // Loads z1 then z2 come back z2 first, so poll hands out the newest ad.
        assertEquals(Arrays.asList("z2", "z1"), zones(manager));
        // This idle lets anything that poll posted run; with is_refresh unset, the count stays 0.
        idle();
        assertEquals(0, manager.getValidCount());
        // Each poll records a get result: OK for each of the two ads and FAIL for the empty poll
        // that ends zones.
        assertEquals(Arrays.asList("OK", "OK", "FAIL"), stats("applovin_interstitial_get"));

        prefs().edit().putBoolean(SharedPrefsUtils.KEY_IS_REFRESH, true).commit();
        // With is_refresh true, the empty poll still returns null but is expected to refill up to
        // the cache size of 2.
        assertNull(manager.poll());
        idle();
        assertEquals(2, manager.getValidCount());
    }

    @Test
    public void aRefreshLoadsOnlyTheShortfallAndNeverTwiceAtOnce() {
        ApplovinInterstitialCacheManager manager = manager(3, "z1");
        manager.refresh();
        // This refresh comes while the first batch is still in flight and is expected to add no
        // loads, so three callbacks rather than six.
        manager.refresh();
        idle();
        assertEquals(3, events.size());

        manager.poll();
        manager.updateCacheSizeAndWt(4);
        // One poll leaves 2 ads and the size rises to 4, so only the shortfall of 2 loads: events
        // go from 3 to 5 and the count to 4.
        manager.refresh();
        idle();
        assertEquals(4, manager.getValidCount());
        assertEquals(5, events.size());
    }

    @Test
    public void showingTheAdReportsDisplayClickAndClose() throws IOException {
        ApplovinInterstitialCacheManager manager = manager(1, "z1");
        manager.refresh();
        idle();
        NativeAd ad = manager.poll();

        // Showing puts the ad in a dialog whose only content child is the ad view; clicking that
        // view reports the click.
        ad.registerViewForInteraction(new View(context));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // Dismissal reports the ad as hidden; idling runs anything it posted before the checks.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loadAdSuccess alis", "onAdDisplayed", "onAdClick", "onAdDismissed"), events);
        assertEquals(1, stats("applovin_interstitial_show").size());
        assertEquals(1, stats("applovin_interstitial_click").size());
        assertEquals(1, stats("applovin_interstitial_close").size());

        ad.destroy();
        ad.registerViewForInteraction(new View(context));
        // After destroy, registering a view again is expected to show no new dialog, so the count
        // of shown dialogs stays 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theAdDescribesItselfAsAlis() {
        ApplovinInterstitialCacheManager manager = manager(1, "z1");
        manager.refresh();
        idle();
        NativeAd ad = manager.poll();

        // Expects "alis" as source and source type, 22 as channel type, and the manager's SID.
        assertArrayEquals(new Object[] {"alis", "alis", 22, SID},
                new Object[] {ad.getAdSource(), ad.getSourceType(), ad.getAdChannelType(), ad.getSid()});
        assertEquals("z1", ((AppLovinAd) ad.getRealData()).zoneId);
    }
}
