/*
 * Holds one row of a report keyed by a statDate string and turns that date into a localized
 * weekday label. getWeek passes statDate to dateToWeek, which parses it as yyyy-MM-dd and uses the
 * day to pick from a Sunday-first array of labels taken from LanguageManager.INSTANCE.
 */
package com.ld.sport.http.bean;

import android.content.Context;

import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReportFormBean {

    private String statDate;

    private String cnt;

    private String validBetAmount;

    private double realAmount;

    public String getValidBetAmount() {
        return validBetAmount;
    }

    public void setValidBetAmount(String validBetAmount) {
        this.validBetAmount = validBetAmount;
    }

    public String getStatDate() {
        return statDate;
    }

    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public double getRealAmount() {
        return realAmount;
    }

    /**
     * Takes an int, which Java widens to the double field.
     */
    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }


    /**
     * Reads statDate, so statDate must already hold a yyyy-MM-dd text before this is called.
     */
    public String getWeek(Context context) {
        return dateToWeek(context,statDate);
    }

    public String dateToWeek(Context context, String datetime ) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The labels are fetched again on every call, so they follow the current language; their
        // order must stay Sunday first to match the index below.
        String[] weekDays = {LanguageManager.INSTANCE.getString(R.string.sport_SUN), LanguageManager.INSTANCE.getString(R.string.sport_MON), LanguageManager.INSTANCE.getString(R.string.sport_TUE), LanguageManager.INSTANCE.getString(R.string.sport_WED), LanguageManager.INSTANCE.getString(R.string.sport_THU), LanguageManager.INSTANCE.getString(R.string.sport_FRI), LanguageManager.INSTANCE.getString(R.string.sport_SAT)};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            // On a ParseException the stack trace is printed and the calendar keeps its current
            // time, so today's label is returned.
            cal.setTime(format.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the array
        // index; a Monday gives 2 - 1 = 1, the sport_MON label.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0) w = 0;
        return weekDays[w];
    }
}
