/*
 * Holds a parlay flag, one FB order record and an OwnFbOrderBean; the two-argument constructor
 * sets the flag and the record, while order is set only through setOrder.
 */
package com.ld.sport.http.eventbus;

import com.ld.sport.http.bean.OwnFbOrderBean;
import com.ld.sport.http.bean.fb.FBOrderBean;

public class ShowAdvanceDetailFragmentEventMessage {

    private boolean isParlay;
    /**
     * Despite the field name, it holds a single RecordsBean, not a list; it stays null when the
     * default constructor is used.
     */
    private FBOrderBean.RecordsBean orderList;
    private OwnFbOrderBean order;

    public ShowAdvanceDetailFragmentEventMessage(){

    }

    public  ShowAdvanceDetailFragmentEventMessage(boolean isParlay, FBOrderBean.RecordsBean orderList){
        this.isParlay = isParlay;
        this.orderList = orderList;
    }

    public OwnFbOrderBean getOrder() {
        return order;
    }

    public void setOrder(OwnFbOrderBean order) {
        this.order = order;
    }

    public boolean isParlay() {
        return isParlay;
    }

    public void setParlay(boolean parlay) {
        isParlay = parlay;
    }

    public FBOrderBean.RecordsBean getOrderList() {
        return orderList;
    }

    public void setOrderList(FBOrderBean.RecordsBean orderList) {
        this.orderList = orderList;
    }

}
