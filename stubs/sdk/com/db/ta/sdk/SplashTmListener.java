package com.db.ta.sdk;

/**
 * Stand-in for the TuiA ads SDK's splash ad listener.
 */
public interface SplashTmListener extends TmListener {

    void onTimeOut();
}
