package com.jr.money.common.config;

import android.os.Environment;

import java.io.File;

/**
 * 应用配置: the app's fixed settings and the address of its server.
 */
public class AppConfig {

    /**
     * 缓存目录: text caches (marquee.so, share.so) and downloaded updates. The path holds the
     * package name, which the download receiver looks for.
     */
    public static final String APP_CACHE_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "com.jr.money" + File.separator + "cache";

    /**
     * 淘宝联盟推广位 pid, put into the coupon links.
     */
    public static final String PID = "YOUR_TAOBAO_PID";

    /**
     * 购物页 and 领券列表 pages of the coupon centre.
     */
    public static final String PURCHASE_PAGE_URL = "http://api.shop.example/taobao-core/page/purchase";
    public static final String COUPON_LIST_URL = "http://api.shop.example/taobao-core/page/couponList";

    /**
     * The address the app's requests are built on; every request is sent to {@link #getServer()}.
     */
    public static final String BASE_URL = "http://server.example/";

    /**
     * 服务器地址, the setting {@code money.server} (e.g. http://127.0.0.1:8080/); BASE_URL when it
     * is not set. Read on each request, so a run can set it after start.
     */
    public static String getServer() {
        return System.getProperty("money.server", BASE_URL);
    }
}
