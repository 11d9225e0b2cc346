package com.jr.money.common.widgets;

import android.app.Dialog;

/**
 * Callbacks for a dialog's preparation, readiness and its buttons.
 */
public interface DialogCallback {

    void onPrepare();
    void onDialogReady(Dialog dialog);
    void onCancel();
    void onConfirm();
    void onRetry();
}
