package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import java.util.Map;

/**
 * Stand-in for Baichuan's trade page entry: no trade service is reached. show() opens the page's
 * URL with a VIEW intent and answers success (0), or a failure (-1) when the SDK is not set up,
 * the page has no URL or nothing can open it.
 */
public class AlibcTrade {

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams,
                           AlibcTradeCallback callback) {
        if (AlibcTradeSDK.getApplication() == null) {
            callback.onFailure(-1, "AlibcTradeSDK not initialised");
            return -1;
        }
        String url = page.getUrl();
        if (url == null) {
            callback.onFailure(-1, "page has no url");
            return -1;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, e.getMessage());
            return -1;
        }
        callback.onTradeSuccess(new AlibcTradeResult(url));
        return 0;
    }
}
