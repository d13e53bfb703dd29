/*
 * Holds one row of report totals, such as deposits, withdrawals, valid bets, payouts, head count,
 * discounts and two bonus amounts, as a node for a tree-style adapter. All values are Strings,
 * including cnt and validAmount, which the sample shows as numbers, so callers parse before
 * summing. getChildNode returns null, so this node never has children of its own.
 */
package com.ld.sport.http.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ReportChildNode extends BaseNode {
    /**
     * "deposit":"0.0000",//存款
     * "draw":"0.0000",//取款
     * "validAmount":0,//投注
     * "totalPay": "0.0000",//派彩
     * "cnt": 0, //人数
     * "preferential": "0.0000",//优惠
     * "infiniteAmount": "0.0000", //无限彩金 ,
     * "cooperateAmount": "0.0000"  //网站合作 ,
     */

    private String deposit;
    private String draw;
    private String validAmount;
    private String totalPay;
    /**
     * The head count is a String even though the sample shows 0; parse it before adding it to
     * other counts.
     */
    private String cnt;
    private String preferential;//优惠
    private String infiniteAmount;//无限彩金
    private String cooperateAmount;//网站合作

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getCooperateAmount() {
        return cooperateAmount;
    }

    public void setCooperateAmount(String cooperateAmount) {
        this.cooperateAmount = cooperateAmount;
    }

    public String getInfiniteAmount() {
        return infiniteAmount;
    }

    public void setInfiniteAmount(String infiniteAmount) {
        this.infiniteAmount = infiniteAmount;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
