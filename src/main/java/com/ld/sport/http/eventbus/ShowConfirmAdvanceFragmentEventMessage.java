/*
 * Holds what a confirmation step needs for one order: two cash-out amount strings, an order id, a
 * parlay flag and one FB order record. The only constructor takes all five, so each field is
 * supplied at creation, though nulls are not rejected; setters can replace any of them later.
 */
package com.ld.sport.http.eventbus;

import com.ld.sport.http.bean.fb.FBOrderBean;

public class ShowConfirmAdvanceFragmentEventMessage {


    private String cashOutStake;
    private String unitCashOutPayoutStake;
    private String orderId;//订单号
    private boolean isParlay;
    private FBOrderBean.RecordsBean orderList;


    /**
     * The first three parameters are all Strings, so passing them out of order still compiles
     * while storing the values in the wrong fields.
     */
    public ShowConfirmAdvanceFragmentEventMessage(String cashOutStake,
                                                  String unitCashOutPayoutStake,
                                                  String orderId,boolean isParlay, FBOrderBean.RecordsBean orderList){
        this.cashOutStake = cashOutStake;
        this.unitCashOutPayoutStake = unitCashOutPayoutStake;
        this.orderId = orderId;
        this.isParlay = isParlay;
        this.orderList = orderList;
    }

    public FBOrderBean.RecordsBean getOrderList() {
        return orderList;
    }

    public void setOrderList(FBOrderBean.RecordsBean orderList) {
        this.orderList = orderList;
    }

    public boolean isParlay() {
        return isParlay;
    }

    public void setParlay(boolean parlay) {
        isParlay = parlay;
    }

    public String getCashOutStake() {
        return cashOutStake;
    }

    public void setCashOutStake(String cashOutStake) {
        this.cashOutStake = cashOutStake;
    }

    public String getUnitCashOutPayoutStake() {
        return unitCashOutPayoutStake;
    }

    public void setUnitCashOutPayoutStake(String unitCashOutPayoutStake) {
        this.unitCashOutPayoutStake = unitCashOutPayoutStake;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
