package com.jr.money.common.widgets.update;

/**
 * Callbacks from UpdateTips for its two buttons.
 */
public interface UpdateTipsListener {

    public void onInstall(String url);

    /**
     * forced is true when the version's coerce value equals 1.
     */
    public void onCause(boolean forced);
}
