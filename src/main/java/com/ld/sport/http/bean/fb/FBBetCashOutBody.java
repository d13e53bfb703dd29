/*
 * Request body for a cash-out on an order. It carries the order id, the reservation id, stake and
 * payout amounts as Strings, flags for accepting odds changes and for parlay orders, and a
 * language type.
 */
package com.ld.sport.http.bean.fb;

public class FBBetCashOutBody {
    private String reserveCashOutId;
    /**
     * The stake and payout amounts are Strings whose format is whatever the caller sets; nothing
     * here parses them or checks that they are numeric.
     */
    private String cashOutPayoutStake;
    private String orderId;
    private String cashOutStake;
    private String unitCashOutPayoutStake;
    /**
     * Both boolean flags are primitives defaulting to false, so a body built without calling their
     * setters holds false for each.
     */
    private boolean acceptOddsChange;
    private boolean parlay;
    private String languageType;

    public String getReserveCashOutId() {
        return reserveCashOutId;
    }

    public void setReserveCashOutId(String reserveCashOutId) {
        this.reserveCashOutId = reserveCashOutId;
    }

    public String getCashOutPayoutStake() {
        return cashOutPayoutStake;
    }

    public void setCashOutPayoutStake(String cashOutPayoutStake) {
        this.cashOutPayoutStake = cashOutPayoutStake;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    /**
     * isAcceptOddsChange and isParlay follow boolean getter naming, so JavaBeans-based mapping
     * sees the properties acceptOddsChange and parlay.
     */
    public boolean isAcceptOddsChange() {
        return acceptOddsChange;
    }

    public void setAcceptOddsChange(boolean acceptOddsChange) {
        this.acceptOddsChange = acceptOddsChange;
    }

    public boolean isParlay() {
        return parlay;
    }

    public void setParlay(boolean parlay) {
        this.parlay = parlay;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
