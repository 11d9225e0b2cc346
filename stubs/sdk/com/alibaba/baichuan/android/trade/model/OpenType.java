package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Baichuan's page open types: the app opens pages as H5 only.
 */
public enum OpenType {
    H5
}
