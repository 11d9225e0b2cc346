package com.jr.money.data;

import java.util.List;

/**
 * 文章分页; hasMore is 1 when a next page exists.
 */
public class PageArticle {

    private int pageIndex;
    private List<Article> recordList;
    private int hasMore;

    public int getPageIndex() {
        return pageIndex;
    }

    public List<Article> getRecordList() {
        return recordList;
    }

    public int getHasMore() {
        return hasMore;
    }
}
