package com.telvitix.ericwall.constants;

/**
 * 墙服务接口地址与签名秘钥
 */
public class ApiConstants {
    //签名秘钥，init 时由 ADSystemConstant 给出
    public static String signKey;
    //请求的域名，由 setHostName 设置
    public static String hostName;

    public static String serverTimePath = "wall/time";
    public static String initPath = "wall/init";
    public static String adListPath = "wall/task/list";
    public static String signListPath = "wall/sign/list";
    public static String downloadReportPath = "wall/report/download";
    public static String installReportPath = "wall/report/install";
    public static String taskCompletePath = "wall/report/complete";
    public static String signCompletePath = "wall/report/sign";

    /**
     * 设置 money.wall（如 http://127.0.0.1:PORT/）时请求都发往它，否则发往 hostName
     */
    public static String getUrl(String path) {
        // A base from the system property is used as given, so it has to end with a slash for the
        // path to join.
        String base = System.getProperty("money.wall");
        if (base == null) {
            base = "http://" + hostName + "/";
        }
        return base + path;
    }
}
