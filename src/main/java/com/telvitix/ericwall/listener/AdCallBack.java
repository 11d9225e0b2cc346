/*
 * Receives a task download's success, its progress as a fraction with total, or an error.
 */
package com.telvitix.ericwall.listener;

/**
 * 任务下载回调：进度为 0~1 的比例
 */
public interface AdCallBack {
    void downloadSuccess();

    void inProgress(float progress, Long total);

    void error(String msg);
}
