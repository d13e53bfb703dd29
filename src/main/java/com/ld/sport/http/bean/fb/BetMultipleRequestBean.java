/*
 * Request body for a multiple bet: the chosen options in betOptionList and the BetMultipleDataBean
 * entries in betMultipleData, plus a currency id and a language type.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class BetMultipleRequestBean {
    /**
     * currencyId is a primitive int, so an unset value reads 0 rather than null, unlike the String
     * and list fields.
     */
    private int currencyId;
    private List<BetOptionList> betOptionList;
    private List<BetMultipleDataBean> betMultipleData;
    private String languageType;
    public List<BetOptionList> getBetOptionList() {
        return betOptionList;
    }

    public void setBetOptionList(List<BetOptionList> betOptionList) {
        this.betOptionList = betOptionList;
    }

    public List<BetMultipleDataBean> getBetMultipleData() {
        return betMultipleData;
    }

    public void setBetMultipleData(List<BetMultipleDataBean> betMultipleData) {
        this.betMultipleData = betMultipleData;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }
}
