/*
 * Wraps a page of statement rows: count, the rows in list and summary rows in sumList, both lists
 * typed as StatementResponseBean.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class StatementResponseWrapperBean {
    /**
     * Set on its own and not derived from list, so nothing keeps it equal to list.size().
     */
    private int count;

    private List<StatementResponseBean> list;

    private List<StatementResponseBean> sumList;

    public List<StatementResponseBean> getSumList() {
        return sumList;
    }

    public void setSumList(List<StatementResponseBean> sumList) {
        this.sumList = sumList;
    }

    public List<StatementResponseBean> getList() {
        return list;
    }

    public void setList(List<StatementResponseBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }



}
