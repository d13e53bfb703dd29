/*
 * Holds one bet's details in public fields with no accessors: content, teams, score, odds, status,
 * handicap and parlay data, plus a list of split single-pass entries.
 */
package com.ld.sport.http.bean;

import com.ld.sport.http.bean.fb.SinglePassBean;

import java.io.Serializable;
import java.util.List;

/**
 * 注单详情
 */
public class OrderDetailsBean implements Serializable {
        public String betContent;
        public String betContentShow;
        public String BothSidesOfGame;
        public String id;
        public String name;
        public String score;
        public String oddId;
        public String odds;
        /**
         * orderStatus is a String, so status checks compare text such as "1", not numbers.
         */
        public String orderStatus;//0:未结算 1:赢 2:赢一半 3:和 4:输一半 5:输 6:取消
        public String concedeCamp;
        public String concedeNum;
        public String myTeam;
        public String newScore;
        public String parlayType;
        public String capital;
        public String heighestWin;
        /**
         * count is an int and reads as 0 until assigned.
         */
        public int count;
        public String restrictShow;
        public String totalBetting;
        public String gameName;
        public String passId;
        public String status;
        //串关拆单
        public List<SinglePassBean> singlePassBeanList;
}
