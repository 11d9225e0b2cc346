package com.db.ta.sdk;

import android.app.Application;

/**
 * Stand-in for the TuiA ads SDK's entry point: no ad service is reached; it keeps the application.
 */
public class TaSDK {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
