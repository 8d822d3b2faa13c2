package com.duapps.ad.base;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The AppLovin zone ids configured per sid, in the library's SharedPreferences: the key
 * {@link #KEY_APPLOVIN_INTERSTITIAL_ID} followed by the sid holds the ids, separated by commas.
 */
public class ToolboxLicenseManager {
    public static final String KEY_APPLOVIN_INTERSTITIAL_ID = "applovin_interstitial_id_";

    private final Context mContext;

    private ToolboxLicenseManager(Context context) {
        mContext = context;
    }

    public static ToolboxLicenseManager getInstance(Context context) {
        return new ToolboxLicenseManager(context);
    }

    /**
     * The zone ids in their configured order; empty when none is configured for the sid.
     */
    public List<String> getApplovinInterstitialId(int sid) {
        List<String> ids = new ArrayList<String>();
        String value = SharedPrefsUtils.getPrefs(mContext).getString(KEY_APPLOVIN_INTERSTITIAL_ID + sid, null);
        if (value != null) {
            for (String id : value.split(",")) {
                id = id.trim();
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
}
