/*
 * Holds one page of goods; recordList has both a getter and a setter.
 */
package com.jr.money.data;

import java.util.List;

/**
 * 商品分页
 */
public class PageGoods {

    private List<Goods> recordList;

    public List<Goods> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Goods> recordList) {
        this.recordList = recordList;
    }
}
