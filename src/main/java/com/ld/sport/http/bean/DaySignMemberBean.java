package com.ld.sport.http.bean;

import java.util.List;

/**
 * The member's sign-in state: one entry per day, today (1-based) and the extra amount.
 */
public class DaySignMemberBean {
    private List<DaySignBean> list;
    private int nowDay;
    private String amountOther;

    public List<DaySignBean> getList() {
        return list;
    }

    public int getNowDay() {
        return nowDay;
    }

    public String getAmountOther() {
        return amountOther;
    }
}
