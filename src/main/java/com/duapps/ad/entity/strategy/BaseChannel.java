package com.duapps.ad.entity.strategy;

import android.content.Context;

import com.duapps.ad.DuAdDataCallBack;

/**
 * A source of ads for one sid that keeps a cache of them.
 */
public abstract class BaseChannel<T> {

    /**
     * Hears how each load of a channel ends.
     */
    public interface ChannelCallBack {
        void loadAdSuccess(String channel, int action);

        void loadAdError(String channel, int action);

        void loadAdTimeout(String channel, int action);
    }

    protected Context mContext;
    protected int mSID;
    /** How long a load may take, in milliseconds, before it times out. */
    protected long wt;
    protected volatile boolean isRefreshing;
    protected boolean isError;
    protected ChannelCallBack mChannelCallBack;
    protected int mCurrentAction;
    protected DuAdDataCallBack mDataCallback;

    public BaseChannel(Context context, int sid, long wt) {
        mContext = context;
        mSID = sid;
        this.wt = wt;
    }

    public void setChannelCallBack(ChannelCallBack callBack) {
        mChannelCallBack = callBack;
    }

    public void setAdDataCallBack(DuAdDataCallBack callBack) {
        mDataCallback = callBack;
    }

    public void setCurrentAction(int action) {
        mCurrentAction = action;
    }

    public abstract int getCacheSize();

    public abstract void refresh();

    public abstract T poll();

    public abstract int getValidCount();

    public abstract void clearCache();

    public abstract void updateCacheSizeAndWt(int cacheSize);
}
