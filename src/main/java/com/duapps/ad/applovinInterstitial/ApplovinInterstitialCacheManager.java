/*
 * Keeps a small stock of AppLovin interstitial ads for one SID and hands them out through poll.
 * refresh works out how many valid ads are missing, stores that as the batch size and posts a
 * fetch message to a main-looper Handler, which starts that many loads and rotates through the
 * zone IDs for the SID. Every load result passes through mToolboxRestCallback, which pushes
 * successful wrappers into the cache and counts finished loads under mLock; when the count reaches
 * the batch size, the batch ends and isRefreshing is cleared. Each load also posts a delayed
 * timeout message, which is cleared only by a successful load.
 */
package com.duapps.ad.applovinInterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.duapps.ad.AdError;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.base.ToolboxLicenseManager;
import com.duapps.ad.base.ToolboxRestCallback;
import com.duapps.ad.base.Utils;
import com.duapps.ad.entity.strategy.BaseChannel;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.StatsReportHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ApplovinInterstitialCache管理
 */
public class ApplovinInterstitialCacheManager extends BaseChannel<NativeAd> {

    /**
     * Used by the three-argument constructor, so by default only one valid ad is kept.
     */
    private final static int DEFAULT_CACHE_SIZE = 1;
    private static final String TAG = ApplovinInterstitialCacheManager.class.getSimpleName();
    /**
     * Target number of valid ads to hold; zero turns refresh into a no-op.
     */
    private int mCacheSize;

    private ApplovinInterstitialCache mAdCache = null;

    private AppLovinAdService mAdService;

    /**
     * Round-robin position in the zone ID list, advanced once per load.
     */
    private int mIndexAdunitIDs = 0;

    /**
     * Number of loads in the current batch; zero together with count at zero means no batch is
     * pending.
     */
    private int single_task_num = 0;

    /**
     * Number of loads in the current batch that have finished, whether they succeeded or failed.
     */
    private AtomicInteger count = new AtomicInteger(0);

    /**
     * Guards the batch bookkeeping shared by refresh and the load callbacks.
     */
    private final Lock mLock = new ReentrantLock();

    //上报数据用
    private long mStartTime;

    /**
     * Shared by every load. Success and failure both advance the batch counter, so a batch ends
     * even when all of its loads fail.
     */
    private ToolboxRestCallback<ApplovinInterstitialWrapper> mToolboxRestCallback = new ToolboxRestCallback<ApplovinInterstitialWrapper>() {

        @Override
        public void onStart() {
            LogHelper.d(TAG, "onStart");
        }

        @Override
        public void onSuccess(int status, ApplovinInterstitialWrapper wrapper) {
            if (wrapper == null) {
                //not exptected
                LogHelper.d(TAG, "onSuccess status: " + status + ", ApplovinInterstitialWrapper is null!");
                return;
            }

            LogHelper.d(TAG, "onSuccess status: " + status + ", ApplovinInterstitialWrapper: " + wrapper);
            mAdCache.push(wrapper);
            isError = false;

            try {
                mLock.lock();

                // Example: with a batch of 2, the first result makes count 1 and the second makes
                // it 2, which matches, so both fields reset to zero and a new refresh may start.
                if (count.incrementAndGet() == single_task_num) {
                    isRefreshing = false;
                    single_task_num = 0;
                    count.set(0);
                }
            } finally {
                mLock.unlock();
            }

        }

        @Override
        public void onFail(int status, String msg) {
            LogHelper.i(TAG, "onFail status:" + status + ", msg: " + msg);
            // Unlike onSuccess, a null or empty result is not possible here, so only the error
            // flag and the counter change.
            isError = true;

            try {
                mLock.lock();

                if (count.incrementAndGet() == single_task_num) {
                    isRefreshing = false;
                    single_task_num = 0;
                    count.set(0);
                }
            } finally {
                mLock.unlock();
            }

        }
    };

    private final static int MSG_REFRESH_TIMEOUT = 3;
    /**
     * Fetch requests and timeout reports run on the main thread because the handler is bound to
     * the main looper.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ApplovinInterstitialConfig.MSG_FETCH_APPLOVININTERSTITIAL_DATA:
                    // Marked as refreshing before any load starts, so refresh calls made meanwhile
                    // return early.
                    isRefreshing = true;
                    for (int i = 0; i < single_task_num; i++) {

                        // The zone ID list is read again on every iteration, so a change to the
                        // license data affects the rest of the batch.
                        List<String> applovinInterstitialIds = ToolboxLicenseManager.getInstance(mContext).getApplovinInterstitialId(mSID);
                        LogHelper.d(TAG, "开始拉取ApplovinInterstitial广告数据 SID = " + mSID);
                        String applovinInterstitialId = "";
                        if (applovinInterstitialIds != null && applovinInterstitialIds.size() > 0) {
                            // Example: with IDs [A, B], successive loads use index 0, 1, 2 and so
                            // pick A, B, A. An empty or null list leaves the ID empty, and
                            // doRefresh then loads a generic interstitial.
                            applovinInterstitialId = applovinInterstitialIds.get(mIndexAdunitIDs++ % applovinInterstitialIds.size());
                        }
                        LogHelper.d(TAG, "ApplovinInterstitial  DataSource  ApplovinInterstitialId = " + applovinInterstitialId);
                        doRefresh(applovinInterstitialId);
                    }

                    break;

                case MSG_REFRESH_TIMEOUT:
                    LogHelper.d(TAG, "mChannelCallBack: " + mChannelCallBack);

                    if (mChannelCallBack != null) {
                        // Reports the timeout to the channel under the "alis" source, together
                        // with the action that is current.
                        mChannelCallBack.loadAdTimeout("alis", mCurrentAction);//超时
                        LogHelper.d(TAG, "mChannelCallBack: loadAdTimeout ...");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public ApplovinInterstitialCacheManager(Context context, int sid, long wt, int cacheSize) {
        super(context, sid, wt);
        this.mCacheSize = cacheSize;
        mAdCache = new ApplovinInterstitialCache();
    }

    public ApplovinInterstitialCacheManager(Context context, int sid, long wt) {
        this(context, sid, wt, DEFAULT_CACHE_SIZE);
    }

    @Override
    public int getCacheSize() {
        return mCacheSize;
    }

    @Override
    public void refresh() {

        // A cache size of zero turns refresh off entirely.
        if (mCacheSize == 0) {
            LogHelper.d(TAG, "refresh: cacheSize is zero");
            return;
        }

        // Skipped while a batch is running or while there is no network, before the lock is taken.
        if (isRefreshing || !Utils.checkNetWork(mContext)) {
            LogHelper.d(TAG, "doRefresh: if (isRefreshing || !Utils.checkNetWork(mContext))");
            return;
        }

        try {
            mLock.lock();

            // Non-zero bookkeeping means an earlier batch has not finished; returning here still
            // unlocks in the finally block.
            if (single_task_num != 0 || count.intValue() != 0) {
                return;

            }
            // getValidCount also removes expired wrappers. Example: a size of 3 with 1 valid ad
            // gives 2 loads; if there are as many valid ads as the size or more, nothing is
            // requested.
            int refreshCount = mCacheSize - mAdCache.getValidCount();
            if (refreshCount > 0) {
                single_task_num = refreshCount;
                Message msg = mHandler.obtainMessage();
                msg.what = ApplovinInterstitialConfig.MSG_FETCH_APPLOVININTERSTITIAL_DATA;
                mHandler.sendMessage(msg);
            }
        } finally {
            mLock.unlock();
        }

    }

    @Override
    public NativeAd poll() {
        ApplovinInterstitialWrapper wrapper;

        // Discards expired wrappers until a valid one turns up or the cache runs out, in which
        // case the result is null.
        while (true) {
            wrapper = mAdCache.poll();
            if (wrapper != null) {
                if (wrapper.isValid()) {
                    break;
                }
                continue;
            } else {
                break;
            }
        }

        LogHelper.d(TAG, "上报获取applovin插屏广告数据结果 SID = " + mSID);
        // The outcome is reported for every poll, including an empty one.
        StatsReportHelper.reportGetApplovinInterstitialResult(mContext, wrapper == null ? "FAIL" : "OK", mSID);

        // A stored preference decides whether each poll tops the cache back up.
        if (SharedPrefsUtils.getInstance(mContext).getIsRefresh()) {

            refresh();
        }

        return wrapper;
    }

    @Override
    public int getValidCount() {
        return mAdCache.getValidCount();
    }

    @Override
    public void clearCache() {
        mAdCache.destroy();
    }

    /**
     * Starts one AppLovin load. Its result reaches applovinAdReceived or
     * applovinFailedToReceiveAd, and both of those feed the batch callback.
     */
    private void doRefresh(final String alisId) {
        mToolboxRestCallback.onStart();

        // A missing network is counted as a finished, failed load so the batch can still complete;
        // this early return posts no timeout.
        if (!Utils.checkNetWork(mContext)) {
            mToolboxRestCallback.onFail(AdError.NETWORK_ERROR.getErrorCode(), AdError.NETWORK_ERROR.getErrorMessage());
            LogHelper.d(TAG, "doRefresh: if (!Utils.checkNetWork(mContext))");
            return;
        }
        LogHelper.d(TAG, "alisId:" + alisId);
        // Assigned here on every load; applovinAdReceived checks it before building a wrapper.
        mAdService = AppLovinSdk.getInstance(mContext).getAdService();
        // A non-empty ID loads from that zone, while an empty one asks for any interstitial-sized
        // ad.
        if (!TextUtils.isEmpty(alisId)) {
            mAdService.loadNextAdForZoneId(alisId, new AppLovinAdLoadListener() {
                public void adReceived(AppLovinAd ad) {
                    applovinAdReceived(ad);

                }

                public void failedToReceiveAd(int errorCode) {
                    applovinFailedToReceiveAd(errorCode);
                }


            });
        } else {
            mAdService.loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                public void adReceived(AppLovinAd ad) {
                    applovinAdReceived(ad);
                }

                public void failedToReceiveAd(int errorCode) {
                    applovinFailedToReceiveAd(errorCode);
                }


            });

        }

        // A timeout is posted for each load, wt milliseconds after the request.
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_REFRESH_TIMEOUT;
        mHandler.sendMessageDelayed(msg, wt);
        // One start time is shared by all loads in a batch, so each reported duration is measured
        // from the most recent request.
        mStartTime = SystemClock.elapsedRealtime();

        mToolboxRestCallback.onStart();
    }

    /**
     * Wraps the received ad, attaches the data callback and pushes it through the batch callback,
     * then reports success, cancels the pending timeouts and notifies the channel.
     */
    private void applovinAdReceived(AppLovinAd ad) {


        if (mAdService == null) {
            LogHelper.d(TAG, "拉取ApplovinInterstitial广告数据失败, mAdService is NULL!, mSID = " + mSID);
            // Counted as a failed load, so the batch counter still advances.
            StatsReportHelper.reportApplovinInterstitialEnd(mContext, mSID, 2001, SystemClock.elapsedRealtime() - mStartTime);
            mToolboxRestCallback.onFail(AdError.UNKNOW_ERROR.getErrorCode(), AdError.UNKNOW_ERROR.getErrorMessage());
            return;
        }

        ApplovinInterstitialWrapper applovinInterstitialWrapper = new ApplovinInterstitialWrapper(mContext, mSID, ad);
        // Gives the wrapper the inherited data callback, so click, display and dismiss events
        // reach the same listener.
        applovinInterstitialWrapper.setMobulaAdListener(mDataCallback);
        mToolboxRestCallback.onSuccess(ApplovinInterstitialConfig.SUCCESS_CODE, applovinInterstitialWrapper);

        LogHelper.d(TAG, "拉取applovinInterstitial广告数据成功!, mSID = " + mSID);
        StatsReportHelper.reportApplovinInterstitialEnd(mContext, mSID, ApplovinInterstitialConfig.SUCCESS_CODE, SystemClock.elapsedRealtime() - mStartTime);
        // Removes every pending timeout message on this handler, including those posted by other
        // loads in the batch.
        mHandler.removeMessages(MSG_REFRESH_TIMEOUT);

        LogHelper.d(TAG, "mChannelCallBack: " + mChannelCallBack);
        if (mChannelCallBack != null) {
            mChannelCallBack.loadAdSuccess("alis", mCurrentAction);
            LogHelper.d(TAG, "mChannelCallBack: loadAdSuccess ...");
        }
    }

    /**
     * The SDK error code is passed on as both the status and the message text. No timeout message
     * is removed here.
     */
    private void applovinFailedToReceiveAd(int errorCode) {

        LogHelper.d(TAG, "拉取ApplovinInterstitial广告数据失败!, mSID = " + mSID + ",errorCode:" + errorCode);
        StatsReportHelper.reportApplovinInterstitialEnd(mContext, mSID, errorCode, SystemClock.elapsedRealtime() - mStartTime);
        mToolboxRestCallback.onFail(errorCode, errorCode + "");

        LogHelper.d(TAG, "mChannelCallBack: " + mChannelCallBack);
        if (mChannelCallBack != null) {
            mChannelCallBack.loadAdError("alis", mCurrentAction);
            LogHelper.d(TAG, "mChannelCallBack: loadAdError ...");
        }
    }

    @Override
    public void updateCacheSizeAndWt(int cacheSize) {
        this.mCacheSize = cacheSize;

    }
}
