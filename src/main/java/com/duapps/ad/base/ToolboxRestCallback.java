package com.duapps.ad.base;

/**
 * Hears the course of one load.
 */
public interface ToolboxRestCallback<T> {
    void onStart();

    void onSuccess(int status, T data);

    void onFail(int status, String msg);
}
