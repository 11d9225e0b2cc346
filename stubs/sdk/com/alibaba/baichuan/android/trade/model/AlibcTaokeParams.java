package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Baichuan's affiliate parameters: the app always passes none.
 */
public class AlibcTaokeParams {
}
