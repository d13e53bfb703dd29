package com.ld.sport.http.bean;

import java.io.Serializable;

/**
 * A withdrawal order waiting for review. Serializable, as it travels in an Intent and in DrawCondition.
 */
public class CashOutOrderBean implements Serializable {
    private String orderNo;
    private String currencyType;
    private String amount;
    private String applyDate;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getAmount() {
        return amount;
    }

    public String getApplyDate() {
        return applyDate;
    }
}
