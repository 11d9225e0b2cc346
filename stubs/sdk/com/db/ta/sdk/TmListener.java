package com.db.ta.sdk;

/**
 * Stand-in for the TuiA ads SDK's ad listener.
 */
public interface TmListener {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
