/*
 * Reports how initialization ended: success, an error with text, or failure.
 */
package com.telvitix.ericwall.listener;

/**
 * 初始化回调
 */
public interface WallInitListener {
    void initSuccess();

    void initError(String error);

    void initFail();
}
