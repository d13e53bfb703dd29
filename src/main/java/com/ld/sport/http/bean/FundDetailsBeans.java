/*
 * Pairs a count with a list of TransactionRecordBean rows. count is stored on its own and never
 * derived from or checked against dataList.size(), so the two can differ.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class FundDetailsBeans {
    private int count;
    private List<TransactionRecordBean> dataList;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public List<TransactionRecordBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<TransactionRecordBean> dataList) {
        this.dataList = dataList;
    }
}
