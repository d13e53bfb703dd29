/*
 * Holds a placed order's result in public fields with no accessors: a code, a message, amounts, an
 * order number and a detail list.
 */
package com.ld.sport.http.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable{
    public int code;
    public String ballId;
    public String chargeAmount;
    public String message;
    public String mayWin;
    public String orderNo;
    public List<OrderDetailsBean> m;// 注单详情列表
    public boolean isPlaying;
}
