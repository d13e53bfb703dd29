/*
 * Wraps a single list of InboxBean items. The list is null until it is set.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class InboxParentBean {
    List<InboxBean> list;

    public List<InboxBean> getList() {
        return list;
    }

    public void setList(List<InboxBean> list) {
        this.list = list;
    }
}
