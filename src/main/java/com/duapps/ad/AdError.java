package com.duapps.ad;

/**
 * An error of the ad library: a code and a message.
 */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");
    public static final AdError UNKNOW_ERROR = new AdError(3001, "Unknown Error");

    private final int mErrorCode;
    private final String mErrorMessage;

    public AdError(int code, String message) {
        mErrorCode = code;
        mErrorMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
