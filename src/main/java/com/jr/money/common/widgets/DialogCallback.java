package com.jr.money.common.widgets;

import android.app.Dialog;

/**
 * Callbacks for a dialog's enter and exit animations and its back key.
 */
public interface DialogCallback {

    void onEnterStart();
    void onBackPressed(Dialog dialog);
    void onEnterEnd();
    void onExitStart();
    void onExitEnd();
}
