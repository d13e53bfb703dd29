/*
 * Models one statement row as a node of the BaseRecyclerViewAdapterHelper node tree, so an
 * expandable list can show it with child rows under it. Money values are kept as strings, and two
 * booleans record whether the other-bonus and preferential sections are expanded. The children are
 * exactly the list passed to setChildNode; the class neither builds nor copies it.
 */
package com.ld.sport.http.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Extending BaseExpandNode gives the row the library's own expanded flag, which is separate from
 * the two section flags below.
 */
public class StatementResponseBean  extends BaseExpandNode{

    private boolean isExpandOther;   //是否展开了所有的其他红利 false代表需要折叠起来
    private boolean isExpandPreferential;   //是否展开了所有的优惠 false代表需要折叠起来

    /**
     * 提款
     */
    private String draw;

    /**
     * 无限制
     */
    private String infiniteAmount;

    /**
     * 存款领钱
     */
    private String deposit;

    /**
     * 次数
     */
    private String cnt;

    /**
     * 合作项目
     */
    private String cooperateAmount;

    /**
     * 总支出
     */
    private String totalPay;

    /**
     * 有效投注
     */
    private String validAmount;

    /**
     * 优惠
     */
    private String preferential;

    /**
     * 优惠
     */
    private String preferentialAll;

    /**
     * 用户账户
     */
    private String account;

    /**
     * 玩家真实盈利（负值代表用户未盈利，正值代表用户盈利）
     */
    private String realProfit;

    /**
     * 总盈利
     */
    private String realAmount;

    /**
     * Returned as is by getChildNode and null until setChildNode runs.
     */
    private List<BaseNode> childNode;

    public boolean isExpandOther() {
        return isExpandOther;
    }

    /**
     * Only stores the flag; nothing here rebuilds childNode or redraws, so the caller must refresh
     * the list after changing it.
     */
    public void setExpandOther(boolean expandOther) {
        isExpandOther = expandOther;
    }

    public boolean isExpandPreferential() {
        return isExpandPreferential;
    }

    public void setExpandPreferential(boolean expandPreferential) {
        isExpandPreferential = expandPreferential;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in
     * getChildNode.
     */
    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public String getRealProfit() {
        return realProfit;
    }

    public void setRealProfit(String realProfit) {
        this.realProfit = realProfit;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getInfiniteAmount() {
        return infiniteAmount;
    }

    public void setInfiniteAmount(String infiniteAmount) {
        this.infiniteAmount = infiniteAmount;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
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

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public String getPreferentialAll() {
        return preferentialAll;
    }

    public void setPreferentialAll(String preferentialAll) {
        this.preferentialAll = preferentialAll;
    }

    /**
     * A string here, while ReportFormBean keeps realAmount as a double and TicketOrderBean as a
     * float, so values cannot move between these beans without conversion.
     */
    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Required by BaseNode; the node adapter reads this list to find the rows to show under this
     * one.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
