/*
 * A stand-in for the AppLovin SDK, under the names the ad code calls: no ads are fetched.
 */
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.applovin.c.a_2;
import com.applovin.c.b_2;

/**
 * The interstitial dialog: a plain android Dialog whose one view stands for the ad.
 */
public class c_2 {
    private final Context mContext;
    private b_2 mClickListener;
    private com.applovin.c.c_2 mDisplayListener;

    c_2(Context context) {
        mContext = context;
    }

    public void a(b_2 listener) {
        mClickListener = listener;
    }

    public void a(com.applovin.c.c_2 listener) {
        mDisplayListener = listener;
    }

    /** Shows the ad, tells adDisplayed, then adClicked on a click of its view and adHidden on dismissal. */
    public void a(final a_2 ad) {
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
