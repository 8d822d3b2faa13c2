/*
 * Adapts one loaded AppLovin interstitial ad to the NativeAd interface. An interstitial has no
 * title, body, icon or image, so those getters return null, and the wrapper reports "alis" as its
 * source. Showing the ad happens in registerViewForInteraction, which ignores the views it is
 * given, builds an AppLovin interstitial dialog, routes its click and display events to the
 * attached DuAdDataCallBack and to stats reporting, then shows the ad. Each wrapper expires 30
 * minutes after it is created, and the cache relies on isValid to discard stale ones.
 */
package com.duapps.ad.applovinInterstitial;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;
import com.duapps.ad.stats.ToolStatsHelper;

import java.util.List;

public class ApplovinInterstitialWrapper implements NativeAd {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
     */
    private static final long EXPIRE_TIME = 30 * 60 * 1000l;
    private AppLovinAd mInterstitialAd;
    private AppLovinInterstitialAdDialog mInterstitialAdDialog;
    private DuAdDataCallBack mDataCallBack;
    private int mSid;
    private Context mContext;
    /**
     * Creation time taken from the wall clock; isValid measures age from this value.
     */
    private long ts = System.currentTimeMillis();

    public ApplovinInterstitialWrapper(Context context, int sid, AppLovinAd interstitialAd) {
        mContext = context;
        mInterstitialAd = interstitialAd;
        mSid = sid;
    }

    /**
     * Example: a wrapper created at time t stays valid until t + 1,800,000 ms inclusive and is
     * invalid after that.
     */
    public boolean isValid() {
        return System.currentTimeMillis() - ts <= EXPIRE_TIME;
    }
    @Override
    public Object getRealData() {
        return mInterstitialAd;
    }

    @Override
    public int getSid() {
        return mSid;
    }

    @Override
    public String getAdCoverImageUrl() {
        return null;
    }

    @Override
    public String getAdSource() {
        return "alis";
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getSourceType() {
        return "alis";
    }

    @Override
    public String getAdBody() {
        return null;
    }

    @Override
    public String getAdCallToAction() {
        return null;
    }

    @Override
    public float getAdStarRating() {
        return 4.5f;
    }



    @Override
    public DuVideoController getVideoController() {
        return null;
    }


    /**
     * Both view arguments are ignored. Each call builds a new dialog and shows the ad again.
     */
    @Override
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        // After destroy the ad reference is null, so nothing is shown.
        if (mInterstitialAd != null) {
            mInterstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mContext), mContext);
            mInterstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    onClicked();
                }
            });
            mInterstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    onAdDisplayed();
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    onAdDismissed();
                }
            });
            // The show is reported before rendering starts, so it is counted even if displaying
            // then fails.
            ToolStatsHelper.reportApplovinInterstitialShow(mContext, mSid);
            mInterstitialAdDialog.showAndRender(mInterstitialAd);
        }
    }

    @Override
    public void registerViewForInteraction(View cardView) {
        // Delegates with a null list, which the two-argument version never reads.
        registerViewForInteraction(cardView, null);
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public void destroy() {
        // Only drops the ad reference; a dialog that has already been created is left as it is.
        mInterstitialAd = null;
    }

    @Override
    public int getAdChannelType() {
        return 22;
    }

    /**
     * The cache manager attaches its data callback here; while this is null, events are only
     * reported to stats.
     */
    @Override
    public void setMobulaAdListener(DuAdDataCallBack duAdDataCallBack) {
        mDataCallBack = duAdDataCallBack;
    }

    @Override
    public String getAdIconUrl() {
        return null;
    }

    @Override
    public View getCardView() {
        return null;
    }

    @Override
    public int getAdmobAdType() {
        return -1;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public String getAdSocialContext() {
        return null;
    }

    @Override
    public String getGifUrl() {
        return null;
    }

    @Override
    public String getPkgName() {
        return null;
    }



    @Override
    public String getId() {
        return null;
    }

    /**
     * The listener is notified first, then the click is reported.
     */
    void onClicked() {
        if (mDataCallBack != null) {
            mDataCallBack.onAdClick();
        }
        // 上报点击状态
        ToolStatsHelper.reportApplovinInterstitialClick(mContext, mSid);
    }

    /**
     * Only notifies the listener; no stats report is sent for a display.
     */
    void onAdDisplayed(){
        if (mDataCallBack != null) {
            mDataCallBack.onAdDisplayed();
        }
    }

    /**
     * The listener is notified first, then the close is reported to stats.
     */
    void onAdDismissed() {
        if (mDataCallBack != null) {
            mDataCallBack.onAdDismissed();
        }
        ToolStatsHelper.reportApplovinInterstitialClose(mContext, mSid);
    }



}
