/*
 * Carries the title, description, three icon fields and link of one share template; it has only
 * getters, so nothing in this class fills its fields.
 */
package com.jr.money.data;

/**
 * 分享模板: the texts, icons and link of one share.
 */
public class MultShare {

    private String title;
    private String descript;
    private String icon;
    private String icon1;
    private String icon2;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getUrl() {
        return url;
    }
}
