/*
 * Request body naming a reserved cash-out by its reserveCashOutId, together with a language type.
 * Both are Strings stored as given.
 */
package com.ld.sport.http.bean.fb;

public class CancleFBBetCashOutBody {
    private String languageType;
    private String  reserveCashOutId;
    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getReserveCashOutId() {
        return reserveCashOutId;
    }

    public void setReserveCashOutId(String reserveCashOutId) {
        this.reserveCashOutId = reserveCashOutId;
    }
}
