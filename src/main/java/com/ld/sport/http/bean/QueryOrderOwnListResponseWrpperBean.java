/*
 * Pairs a list of TicketOrderBean rows with one TicketOrderAmountBean summary for a single
 * order-list reply.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class QueryOrderOwnListResponseWrpperBean {
    private List<TicketOrderBean> list;
    /**
     * A single summary object that sits beside the list. It is set on its own, not computed from
     * the list entries.
     */
    private TicketOrderAmountBean sum;

    public List<TicketOrderBean> getList() {
        return list;
    }

    public void setList(List<TicketOrderBean> list) {
        this.list = list;
    }

    public TicketOrderAmountBean getSum() {
        return sum;
    }

    public void setSum(TicketOrderAmountBean sum) {
        this.sum = sum;
    }
}
