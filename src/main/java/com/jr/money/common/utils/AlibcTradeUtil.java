/*
 * Static helpers that open the cart, the order list, a coupon detail page or any URL inside the
 * Alibc trade SDK. Every other method builds a page object and ends in showPage, which shows it in
 * H5 mode with a fixed isv_code extra and a callback that only writes to the log.
 */
package com.jr.money.common.utils;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.orhanobut.logger.Logger;
import com.jr.money.common.config.AppConfig;
import com.jr.money.data.Goods;

import java.util.HashMap;
import java.util.Map;

public class AlibcTradeUtil {

    /***
     * 打开购物车或者订单
     * @param activity
     * @param type 10-购物车  其他-订单页（作为订单状态传入）
     */
    public static void openCartOrOrders(Activity activity , int type){
        // 10 is the only value that selects the cart; every other number, including 0 or
        // negatives, is handed to AlibcMyOrdersPage as the order status.
        if(type == 10){
            // 打开购物车页面
            showPage(activity,new AlibcMyCartsPage());
        }else {
            // 打开订单查询页面
            showPage(activity,new AlibcMyOrdersPage(type,true));
        }
    }

    /***
     * 打开url
     * @param activity
     * @param url
     */
    public static void openUrl(Activity activity, String url){
        // The flag is appended with '&', so a uland link is expected to already carry a query
        // string; a null url throws here.
        if(url.contains("uland.taobao.com") && !url.contains("&nowake")){
            url = url + "&nowake=1";
        }
        AlibcPage page = new AlibcPage(url);
        Logger.i("==>"+url);
        showPage(activity,page);
    }

    public static void openCouponPage(Activity activity, Goods goods){
        // The built link already ends with nowake=1, so openUrl passes it through without
        // appending the flag again.
        String url = "https://uland.taobao.com/coupon/edetail?pid=" + AppConfig.PID + "&activityId=" + goods.getActivityId() + "&itemId=" + goods.getItemId() + "&nowake=1";
        openUrl(activity,url);
    }

    /***
     * 显示页面
     * @param activity
     * @param page
     */
    public static void showPage(Activity activity , AlibcBasePage page){
        Logger.i("showAlibcWithPage");
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("isv_code", "YOUR_ISV_CODE");
        // Nothing is returned, so a caller learns of a failed open only from the log written by
        // the callback.
        AlibcTrade.show(activity, page, new AlibcShowParams(OpenType.H5, false), null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                Logger.i("onTradeSuccess");
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.e("msg:" + msg + "  code:" + code);
            }
        });
    }
}
