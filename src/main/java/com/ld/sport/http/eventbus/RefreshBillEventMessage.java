/*
 * Holds the values a bill refresh needs: two cash-out amount strings, three flags, a format string
 * and a currency. The full constructor sets all seven in order; the empty one leaves the strings
 * null and the flags false, and setters can fill or change any field afterward.
 */
package com.ld.sport.http.eventbus;

//刷新信息
public class RefreshBillEventMessage {
    /**
     * Kept as a string, so no rounding or parsing happens here; the receiver decides how to read
     * the amount.
     */
    private String cashOutStake;
    private String unitCashOutPayoutStake;
    private boolean isParlay;//是否是串
    private boolean isShow;//最后一条数据是否显示出来
    private boolean isAppointment;//是否是展示预约投注
    private String format;//调用接口格式
    private String currency;//币种

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public RefreshBillEventMessage(){

    }

    /**
     * Argument order matters: cashOutStake and unitCashOutPayoutStake are both Strings, as are
     * format and currency, and the three flags are all booleans, so swapping two same-typed
     * arguments still compiles but stores the values in the wrong fields.
     */
    public RefreshBillEventMessage(String cashOutStake,
                                   String unitCashOutPayoutStake,
                                   boolean isParlay,
                                   boolean isShow,
                                   boolean isAppointment,
                                   String format,
                                   String currency
                                   ){
        this.cashOutStake = cashOutStake;
        this.unitCashOutPayoutStake = unitCashOutPayoutStake;
        this.isParlay = isParlay;
        this.isShow = isShow;
        this.isAppointment = isAppointment;
        this.format = format;
        this.currency = currency;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isAppointment() {
        return isAppointment;
    }

    public void setAppointment(boolean appointment) {
        isAppointment = appointment;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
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

    public boolean isParlay() {
        return isParlay;
    }

    public void setParlay(boolean parlay) {
        isParlay = parlay;
    }

}
