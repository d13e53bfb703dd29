/*
 * Converts between clock strings, second counts and epoch milliseconds, and renders dates in a
 * chosen time zone. The string overloads of getTimeZoneTime all end in the four-argument string
 * version, which parses in Constant.serviceTimeZone when it is set and reformats in the target
 * zone. The long overloads all end in the four-argument long version, which formats the instant
 * directly. Patterns come from the getters at the end, which switch on Constant.LANGUAGE, so
 * results depend on those shared static settings at call time.
 */
package com.ld.sport.ui.utils;

import android.text.TextUtils;

import com.ld.sport.config.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

public class DateFormatUtils {
    /**
     * 转换时间为时间戳
     *
     * @param str
     * @return
     */
    public static int getTimeStamp(String str) {
        // Splits on ':' and weights the parts as seconds, minutes:seconds or
        // hours:minutes:seconds, so "1:02:03" gives 3600+120+3 = 3723. A null string, a non-number
        // part or more than three parts leaves 0.
        int count = 0;
        try {
            String[] split = str.split(":");
            switch (split.length) {
                case 1:
                    count = Integer.parseInt(split[0]);
                    break;
                case 2:
                    count = Integer.parseInt(split[0]) * 60 + (Integer.parseInt(split[1]));
                    break;
                case 3:
                    count = Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + (Integer.parseInt(split[2]));
                    break;
            }
        } catch (Exception e) {

        }
        return count;

    }
    /// <summary>
    /// 转换时间格式
    /// </summary>
    /// <param name="secs">秒</param>
    /// <returns></returns>
    public static String formatTimeS(long secs){
        StringBuffer sb = new StringBuffer();

        // Up to 60 seconds gets a fixed "00:" prefix, with single digits padded (7 gives "00:07")
        // and 60 itself written as "01:00".
        if(secs <= 60){
            if(secs < 10){
                sb.append("00" + ":");
                sb.append("0" + secs);
            }else if(secs == 60){
                sb.append("01" + ":");
                sb.append("00");
            }else{
                sb.append("00"+ ":");
                sb.append(secs);
            }
        }else{
            // Above 60, h holds whole minutes, not hours, and s holds the leftover seconds; each
            // is zero-padded below 10. So 125 gives "02:05", and since minutes never wrap into
            // hours, 3725 gives "62:05".
            long h = secs/60;
            if(h < 10){
                long s = secs%60;
                if(s < 10){
                    sb.append("0" + h + ":");
                    sb.append("0" + s);
                }else{
                    sb.append("0" + h + ":");
                    sb.append(s);
                }
            }else{
                long s = secs%60;
                if(s < 10){
                    sb.append(h + ":");
                    sb.append("0" + s);
                }else{
                    sb.append(h + ":");
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }
    /**
     * date日期格式化
     *
     * @param date
     * @return
     */
    public static String formatDate(long date) {
        String dateStr = "";
        try {
            Date d = new Date(date);
            // Formats in the device's default time zone with a formatter built per call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateStr = sdf.format(d);
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * 根据时区转换时间
     *
     * @param date
     * @param timeZone
     * @param simpleDateFormat
     * @return
     */
    public static String getTimeZoneTime(String date, String timeZone, String simpleDateFormat) {
        // Assumes the incoming text uses the full year-to-second layout.
        return getTimeZoneTime(date, timeZone, simpleDateFormat, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 根据时区转换时间
     *
     * @param date
     * @param timeZone
     * @param simpleDateFormat
     * @param initialSimple    原始时间的时区格式
     * @return
     */
    public static String getTimeZoneTime(String date, String timeZone, String simpleDateFormat, String initialSimple) {

        // The text is read with initialSimple in the server zone, then the same instant is written
        // with simpleDateFormat in timeZone. With server zone GMT and target GMT+08:00, a parsed
        // 10:00:00 prints as 18:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat(initialSimple);
        try {
            // When Constant.serviceTimeZone is empty, parsing uses the device default zone.
            // TimeZone.getTimeZone falls back to GMT for an unknown id.
            if (!TextUtils.isEmpty(Constant.serviceTimeZone)) {
                sdf.setTimeZone(TimeZone.getTimeZone(Constant.serviceTimeZone));
            }
            Date templateDate = sdf.parse(date);
            Date formateDate = new Date(templateDate.getTime());
            sdf = new SimpleDateFormat(simpleDateFormat);
            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
            return sdf.format(formateDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据时区转换时间   按多语言默认格式获取数据
     *
     * @param date
     * @param timeZone
     * @return
     */
    public static String getTimeZoneTime(String date, String timeZone) {

        return getTimeZoneTime(date, timeZone, true);
    }

    /**
     * 根据时区转换时间  根据传入的参数去获取多语言不同展示的数据
     *
     * @param date
     * @param timeZone
     * @return
     */
    public static String getTimeZoneTime(String date, String timeZone, boolean isIntl) {
        // true picks the language-dependent pattern; false keeps the fixed year-first one.
        if (isIntl)
            return getTimeZoneTime(date, timeZone, getDefaultSimpleDateFormat());
        else
            return getTimeZoneTime(date, timeZone, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 默认获取服务器时间  根据多语言获取yyyy-MM-dd HH:mm:ss或 HH:mm:ss dd/MM/yyyy格式的数据
     *
     * @param date
     * @return
     */
    public static String getTimeZoneTime(String date) {
        // The target zone is Constant.TimeZone, read at call time.
        return getTimeZoneTime(date, Constant.TimeZone, getDefaultSimpleDateFormat());
    }

    /**
     * 根据时区转换时间   按多语言默认格式获取数据
     *
     * @param date
     * @param timeZone
     * @return
     */
    public static String getTimeZoneTime(long date, String timeZone) {

        return getTimeZoneTime(date, timeZone, true, getDefaultSimpleDateFormat());
    }

    /**
     * 根据时区转换时间   按传入的时间格式获取数据
     *
     * @param date
     * @param timeZone
     * @param simple     时间格式
     * @return
     */
    public static String getTimeZoneTime(long date, String timeZone, String simple) {

        return getTimeZoneTime(date, timeZone, true,simple);
    }

    /**
     * 根据时区转换时间  根据传入的参数去获取多语言不同展示的数据
     *
     * @param date
     * @param timeZone
     * @return
     */
    public static String getTimeZoneTime(long date, String timeZone, boolean isIntl) {
        if (isIntl)
            return getTimeZoneTime(date, timeZone, isIntl,getDefaultSimpleDateFormat());
        else
            return getTimeZoneTime(date, timeZone, isIntl,"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 根据时区转换时间  按传入的时间格式获取数据
     *
     * @param date
     * @param timeZone
     * @return
     */
    public static String getTimeZoneTime(long date, String timeZone, boolean isIntl, String simple) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(simple);
        try {
            if (!TextUtils.isEmpty(Constant.serviceTimeZone)) {
                sdf.setTimeZone(TimeZone.getTimeZone(Constant.serviceTimeZone));
            }
            Date templateDate = new Date(date);
            // The epoch milliseconds are formatted directly in timeZone with the pattern simple. A
            // failure while formatting is printed and yields "".
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            return simpleDateFormat.format(templateDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据多语言获取yyyy-MM-dd HH:mm:ss或 HH:mm:ss dd/MM/yyyy格式的数据
     *
     * @return
     */
    public static String getDefaultSimpleDateFormat() {
        // Any LANGUAGE other than exactly "vi_VN", null included, gets the year-first pattern.
        if (Objects.equals(Constant.LANGUAGE, "vi_VN"))
            return "HH:mm:ss dd/MM/yyyy";
        else
            return "yyyy-MM-dd HH:mm:ss";
    }
    /**
     * 获取5到16的格式
     *
     * @return
     */
    public static String getSimpleDateFormat5to16() {
        // The getters below follow the same switch and return shorter pieces of the day-first and
        // year-first layouts.
        if (Objects.equals(Constant.LANGUAGE, "vi_VN"))
            return "HH:mm dd/MM";
        else
            return "MM-dd HH:mm";
    }

    /**
     * 获取全部页面格式
     *
     * @return
     */
    public static String getSimpleDateFormat5toAll() {
        if (Objects.equals(Constant.LANGUAGE, "vi_VN"))
            return "HH:mm:ss dd/MM";
        else
            return "MM-dd HH:mm:ss";
    }
    /**
     * 获取0到10的格式
     *
     * @return
     */
    public static String getSimpleDateFormat0to10() {
        if (Objects.equals(Constant.LANGUAGE, "vi_VN"))
            return "dd/MM/yyyy";
        else
            return "yyyy-MM-dd";
    }
    /**
     * 获取0到16的格式
     *
     * @return
     */
    public static String getSimpleDateFormat0to16() {
        if (Objects.equals(Constant.LANGUAGE, "vi_VN"))
            return "HH:mm dd/MM/yyyy";
        else
            return "yyyy-MM-dd HH:mm";
    }

}
