/*
 * Interface through which callers read one ad's content, bind it to views and release it, whatever
 * source loaded it. getRealData exposes the source's own ad object, which callers cast themselves.
 */
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.video.DuVideoController;

import java.util.List;

/**
 * One ad as a channel hands it out.
 */
public interface NativeAd {
    Object getRealData();

    int getSid();

    String getAdCoverImageUrl();

    String getAdSource();

    String getAdTitle();

    String getSourceType();

    String getAdBody();

    String getAdCallToAction();

    float getAdStarRating();

    DuVideoController getVideoController();

    void registerViewForInteraction(View view, List<View> clickableViews);

    void registerViewForInteraction(View cardView);

    void unregisterView();

    void destroy();

    int getAdChannelType();

    /**
     * Takes the host callback that hears the ad's display, click and dismissal.
     */
    void setMobulaAdListener(DuAdDataCallBack duAdDataCallBack);

    String getAdIconUrl();

    View getCardView();

    int getAdmobAdType();

    String getBrand();

    String getAdSocialContext();

    String getGifUrl();

    String getPkgName();

    String getId();
}
