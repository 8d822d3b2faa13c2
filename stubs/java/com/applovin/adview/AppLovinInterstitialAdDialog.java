/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * The interstitial dialog: a plain android Dialog whose one view stands for the ad.
 */
public class AppLovinInterstitialAdDialog {
    private final Context mContext;
    private AppLovinAdClickListener mClickListener;
    private AppLovinAdDisplayListener mDisplayListener;

    AppLovinInterstitialAdDialog(Context context) {
        mContext = context;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        mClickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        mDisplayListener = listener;
    }

    /** Shows the ad, tells adDisplayed, then adClicked on a click of its view and adHidden on dismissal. */
    public void showAndRender(final AppLovinAd ad) {
        Dialog dialog = new Dialog(mContext);
        TextView view = new TextView(mContext);
        view.setText("Ad");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.adClicked(ad);
                }
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mDisplayListener != null) {
                    mDisplayListener.adHidden(ad);
                }
            }
        });
        dialog.show();
        if (mDisplayListener != null) {
            mDisplayListener.adDisplayed(ad);
        }
    }
}
