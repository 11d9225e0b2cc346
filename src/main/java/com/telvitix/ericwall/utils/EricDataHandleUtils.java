/*
 * Parses the signArr JSON into day rules with fastjson and answers two questions from them: a
 * point value for the first day or for the remaining days, and the rule for a given day.
 */
package com.telvitix.ericwall.utils;

import com.alibaba.fastjson.JSON;
import com.telvitix.ericwall.bean.SignPointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到规则 signArr（JSON 文本，按天排列）的处理
 */
public class EricDataHandleUtils {

    /**
     * which 为 1：首日签到奖励；为 0：其余各天奖励之和。没有规则时为 signPoint
     */
    public static int handleSignData(String signArr, int signPoint, int which) {
        List<SignPointBean> days = parse(signArr);
        if (days.isEmpty()) {
            return signPoint;
        }
        if (which == 1) {
            return days.get(0).getPoint();
        }
        int sum = 0;
        // Starts at 1 to skip the first day; points 5, 3, 2 give 5 for which 1 and 5 for any other
        // value of which.
        for (int i = 1; i < days.size(); i++) {
            sum += days.get(i).getPoint();
        }
        return sum;
    }

    /**
     * 第 signCount 天（从 0 起）的规则；超出时用最后一天，没有规则时为空规则
     */
    public static SignPointBean getSignPointBeanByDay(String signArr, int signCount) {
        List<SignPointBean> days = parse(signArr);
        if (days.isEmpty()) {
            // Only desc is set; time and point stay 0.
            SignPointBean empty = new SignPointBean();
            empty.setDesc("");
            return empty;
        }
        // Clamps the index into range: with 3 days, 7 gives day 2 and -1 gives day 0.
        return days.get(Math.max(0, Math.min(signCount, days.size() - 1)));
    }

    private static List<SignPointBean> parse(String signArr) {
        List<SignPointBean> days = null;
        try {
            days = JSON.parseArray(signArr, SignPointBean.class);
        } catch (Exception e) {
            LogUtil.e("签到规则解析异常" + e.toString());
        }
        // Null, empty or malformed text ends as an empty list, so callers never get null.
        return days == null ? new ArrayList<SignPointBean>() : days;
    }
}
