/*
 * Holds lookup tables that map codes for bet markets, match periods and options to display names
 * in the current language, plus a fixed code-to-string mapping for match events. init loads the
 * tables from the bundled fb_code.json on a background thread; until it finishes, each table is an
 * empty object and every table lookup returns "". The table lookups share one pattern: find the
 * code's entry, take the text under the language key from LanguageUtil.getFbLanguageType(), fall
 * back to "ENG", otherwise return "".
 */
package com.ld.sport.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.language.LanguageUtil;

/**
 * 状态工具类
 */
public class StatusUtils {
    /**
     * Volatile so that tables swapped in by the init thread are seen by lookups on other threads;
     * init replaces each field whole rather than editing it in place.
     */
    public static volatile JSONObject marketType = new JSONObject();//玩法
    public static volatile JSONObject period = new JSONObject();//赛事进度
    public static volatile JSONObject matchPeriod = new JSONObject();//赛事进度
    public static volatile JSONObject option = new JSONObject();

    /**
     * 获取本地json，解析成对象存储
     *
     * @param context
     */
    public static void init(Context context) {
        // Reading and parsing run off the calling thread. The four fields are assigned one after
        // another, so a lookup during loading may find some tables filled and others still empty.
        new Thread(() -> {
            // The file is read through GetJsonDataUtil; all four tables come from its "data"
            // object.
            String dataStr = new GetJsonDataUtil().getJson(context, "fb_code.json");
            JSONObject jsonObject = JSON.parseObject(dataStr);
            marketType = jsonObject.getJSONObject("data").getJSONObject("marketType");
            period = jsonObject.getJSONObject("data").getJSONObject("period");
            matchPeriod = jsonObject.getJSONObject("data").getJSONObject("matchPeriod");
            option = jsonObject.getJSONObject("data").getJSONObject("option");
        }).start();
    }

    /**
     * 赛事进程
     */
    public static String getPeriod(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // getPeriod reads matchPeriod, while getFBPeriod and getMatchResultPeriod read period.
        JSONObject typeObj = matchPeriod.getJSONObject(id);
        if (typeObj == null) {
            return "";
        }
        // An entry that holds text only under ENG returns that text for any language whose key is
        // missing or empty.
        String typeVal = typeObj.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(typeVal)) {
            String rightData = typeObj.getString("ENG");
            if (TextUtils.isEmpty(rightData)) {
                return "";
            }
            return rightData;
        }
        return typeVal;
    }

    /**
     * 角球 红牌 黄牌 得分
     */
    public static String getTyg(String id) {
        // A null id makes the string switch throw NullPointerException. Unknown codes fall through
        // to "". Codes 12 and 5559 share one label.
        switch (id) {
            case "5":
                return LanguageManager.INSTANCE.getString(R.string.result_EventScore);
            case "6":
                return LanguageManager.INSTANCE.getString(R.string.sport_corner);
            case "7":
                return LanguageManager.INSTANCE.getString(R.string.result_EventYellow);
            case "8":
                return LanguageManager.INSTANCE.getString(R.string.result_EventRed);
            case "9":
                return LanguageManager.INSTANCE.getString(R.string.result_EventBooking);
            case "12":
            case "5559":
                return LanguageManager.INSTANCE.getString(R.string.result_GameSet);//局
            case "13":
                return LanguageManager.INSTANCE.getString(R.string.one_shot_score);
            case "16":
                return LanguageManager.INSTANCE.getString(R.string.reach_array);
            case "15":
                return LanguageManager.INSTANCE.getString(R.string.hit);
            case "14":
                return LanguageManager.INSTANCE.getString(R.string.home_run);
            case "127":
                return LanguageManager.INSTANCE.getString(R.string.result_EventKill);
            case "5556":
                return LanguageManager.INSTANCE.getString(R.string.result_EventGameScore);
            case "5558":
                return LanguageManager.INSTANCE.getString(R.string.double_error);
            case "5557":
                return LanguageManager.INSTANCE.getString(R.string.service_winner);
            case "17":
                return LanguageManager.INSTANCE.getString(R.string.result_FieldGoal);
        }
        return "";
    }

    /**
     * 赛事结果的赛事进度
     */
    public static String getMatchResultPeriod(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // Reads period, the same table as getFBPeriod, so both methods return the same text for a
        // given code.
        JSONObject periodObj = period.getJSONObject(id);
        if (periodObj == null) {
            return "";
        }
        String typeVal = periodObj.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(typeVal)) {
            String rightData = periodObj.getString("ENG");
            if (TextUtils.isEmpty(rightData)) {
                return "";
            }
            return rightData;
        }
        return typeVal;
    }


    /**
     * 玩法
     */
    public static String getMarketType(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // Market names come from the marketType table, with the same language and ENG fallback as
        // the other lookups.
        JSONObject typeObj = marketType.getJSONObject(id);
        if (typeObj == null) {
            return "";
        }
        String typeVal = typeObj.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(typeVal)) {
            String rightData = typeObj.getString("ENG");
            if (TextUtils.isEmpty(rightData)) {
                return "";
            }
            return rightData;
        }
        return typeVal;
    }

    /**
     * FB赛事进度
     */
    public static String getFBPeriod(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // An unknown code has no entry here and yields "" rather than null.
        JSONObject typeObj = period.getJSONObject(id);
        if (typeObj == null) {
            return "";
        }
        String typeVal = typeObj.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(typeVal)) {
            String rightData = typeObj.getString("ENG");
            if (TextUtils.isEmpty(rightData)) {
                return "";
            }
            return rightData;
        }
        return typeVal;
    }

    /**
     * 选项名称
     */
    public static String getOption(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // Option names come from the option table; an empty id or a code without an entry returns
        // "".
        JSONObject typeObj = option.getJSONObject(id);
        if (typeObj == null) {
            return "";
        }
        String typeVal = typeObj.getString(LanguageUtil.getFbLanguageType());
        if (TextUtils.isEmpty(typeVal)) {
            String rightData = typeObj.getString("ENG");
            if (TextUtils.isEmpty(rightData)) {
                return "";
            }
            return rightData;
        }
        return typeVal;
    }
}
