/*
 * Holds the banner list and the index tile list, each returned by its getter as held, without a
 * copy. Either list may be null when it was never filled. Neither the outer class nor its two
 * nested beans has setters.
 */
package com.jr.money.data;

import java.util.List;

/**
 * 领券首页顶部: the banners and the four index tiles.
 */
public class HuiTaoTop {

    private List<HuiTaoBannersBean> huiTaoBanners;
    private List<HuiTaoIndexDatasBean> huiTaoIndexDatas;

    public List<HuiTaoBannersBean> getHuiTaoBanners() {
        return huiTaoBanners;
    }

    public List<HuiTaoIndexDatasBean> getHuiTaoIndexDatas() {
        return huiTaoIndexDatas;
    }

    /**
     * Static nested classes, so each bean can be created without an instance of HuiTaoTop.
     */
    public static class HuiTaoBannersBean {

        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class HuiTaoIndexDatasBean {

        private String title;
        private String descript;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getDescript() {
            return descript;
        }

        public String getIcon() {
            return icon;
        }
    }
}
