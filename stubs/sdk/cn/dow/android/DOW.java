package cn.dow.android;

import android.content.Context;

/**
 * Stand-in for the Dianjoy offer-wall SDK's entry: no wall service is reached; it counts the open
 * wall screens.
 */
public class DOW {

    private static DOW instance;
    private int openWalls;

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW();
        }
        return instance;
    }

    public void onAOWLaunch() {
        openWalls++;
    }

    public void onAOWExit() {
        if (openWalls > 0) {
            openWalls--;
        }
    }

    public int getOpenWalls() {
        return openWalls;
    }
}
