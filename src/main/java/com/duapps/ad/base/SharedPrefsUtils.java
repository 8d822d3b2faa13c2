package com.duapps.ad.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings, in the SharedPreferences file {@link #PREFS_NAME}, which a host app
 * writes.
 */
public class SharedPrefsUtils {
    public static final String PREFS_NAME = "du_ad_settings";
    /** Boolean: refill the cache after each poll. False when unset. */
    public static final String KEY_IS_REFRESH = "is_refresh";

    private final SharedPreferences mPrefs;

    private SharedPrefsUtils(Context context) {
        mPrefs = getPrefs(context);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        return new SharedPrefsUtils(context);
    }

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getIsRefresh() {
        return mPrefs.getBoolean(KEY_IS_REFRESH, false);
    }
}
