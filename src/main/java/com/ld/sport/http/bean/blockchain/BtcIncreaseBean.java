/*
 * Holds one entry of price data as strings plus an int precision, all read and written through
 * plain getters and setters with no parsing or formatting.
 */
package com.ld.sport.http.bean.blockchain;

/**
 * 币价实时涨幅
 */
public class BtcIncreaseBean {

    private String picImg;
    private String type;
    private String name;
    private String zf;//涨幅字段
    private String lastPrice;//价格字段
    /**
     * cny is stored apart from lastPrice; nothing here converts between them.
     */
    private String cny;
    /**
     * toFixed is a primitive int, so it reads 0 until set, and nothing in this class applies it to
     * lastPrice or zf.
     */
    private int toFixed;

    public int getToFixed() {
        return toFixed;
    }

    public void setToFixed(int toFixed) {
        this.toFixed = toFixed;
    }

    public String getPicImg() {
        return picImg;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getCny() {
        return cny;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }
}
