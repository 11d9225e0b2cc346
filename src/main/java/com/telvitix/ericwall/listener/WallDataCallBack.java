/*
 * Receives a loaded task or sign list, or one of two failure kinds with text.
 */
package com.telvitix.ericwall.listener;

import com.telvitix.ericwall.bean.WallDataBean;

import java.util.List;

/**
 * 任务列表、签到列表加载回调
 */
public interface WallDataCallBack {
    void loadSuccess(List<WallDataBean> list);

    void loadError(String error);

    void loadFail(String msg);
}
