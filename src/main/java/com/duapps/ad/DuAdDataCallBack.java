package com.duapps.ad;

/**
 * Implemented by the host app to hear what happens to a shown ad.
 */
public interface DuAdDataCallBack {
    void onAdClick();

    void onAdDisplayed();

    void onAdDismissed();
}
