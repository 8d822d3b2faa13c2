/*
 * Collects the status codes, handler message IDs and the prebuilt error that the AppLovin
 * interstitial classes use for loading ads and reporting stats.
 */
package com.duapps.ad.applovinInterstitial;

import com.duapps.ad.AdError;

/**
 * 数据上报、拉取使用
 */
public class ApplovinInterstitialConfig {
    //mopub sdk外面异常
    public static final int MOPUB_EXCEPTION_CODE = 4001;
    //拉取json数据异常
    public static final int CODE_JSON_EX = -101;
    //请求json数据URL异常
    public static final int CODE_URL_EX = -102;


    //拉取成功
    public static final int SUCCESS_CODE = 200;
    //拉取ApplovinInterstitial广告
    public static final int MSG_FETCH_APPLOVININTERSTITIAL_DATA = 1001;
    //插屏广告位ID不合法
    public static final int INVALID_ADUNIT_CODE = 4000;
    public static final int MSG_REPORT_DATA = 1000;
    /**
     * Pairs INVALID_ADUNIT_CODE with a fixed message so callers can share one instance.
     */
    public static final AdError INVALID_ADUNIT_ERROR = new AdError(INVALID_ADUNIT_CODE, "invalid ad unitid error");
}
