/*
 * Request body carrying a currency id, a language type, a series-selection flag and the list of
 * match markets to query. None of the fields is checked.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class BetMatchMarketRequestBean {
    private int currencyId;
    private String languageType;
    private boolean isSelectSeries;
    private List<BetMatchMarketBean> betMatchMarketList;

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * isSelectSeries and getSelectSeries read the same field. By JavaBeans naming, both describe
     * the property selectSeries, which setSelectSeries writes.
     */
    public boolean isSelectSeries() {
        return isSelectSeries;
    }

    public boolean getSelectSeries() {
        return isSelectSeries;
    }

    public void setSelectSeries(boolean selectSeries) {
        isSelectSeries = selectSeries;
    }

    public List<BetMatchMarketBean> getBetMatchMarketList() {
        return betMatchMarketList;
    }

    public void setBetMatchMarketList(List<BetMatchMarketBean> betMatchMarketList) {
        this.betMatchMarketList = betMatchMarketList;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
