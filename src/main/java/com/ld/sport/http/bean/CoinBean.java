package com.ld.sport.http.bean;

/**
 * One wallet currency of the member: code name, display name, icon URL, balance (a decimal string)
 * and the number of decimals amounts in it are shown with. Posted on EventBus when the coin changes.
 */
public class CoinBean {
    private String name;
    private String showName;
    private String balance;
    private int toFixed;
    private String rechargeRatio;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getToFixed() {
        return toFixed;
    }

    public void setToFixed(int toFixed) {
        this.toFixed = toFixed;
    }

    public String getRechargeRatio() {
        return rechargeRatio;
    }

    public void setRechargeRatio(String rechargeRatio) {
        this.rechargeRatio = rechargeRatio;
    }

    public String getIcon() {
        return icon;
    }
}
