/*
 * Holds one currency entry: an int toFixed, a String balance and price, a usdtName, an int id and
 * a picImg string, all exposed through plain getters and setters.
 */
package com.ld.sport.http.bean;

public class BTCTransformationBean {
    /**
     * The int fields default to 0 when unset, so 0 cannot be told apart from a missing value.
     * balance and price stay as strings and are never parsed here.
     */
    private int toFixed;
    private String balance;
    private String usdtName;
    private String price;
    private int id;
    private String picImg;

    public int getToFixed() {
        return toFixed;
    }

    public void setToFixed(int toFixed) {
        this.toFixed = toFixed;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUsdtName() {
        return usdtName;
    }

    public void setUsdtName(String usdtName) {
        this.usdtName = usdtName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicImg() {
        return picImg;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }
}
