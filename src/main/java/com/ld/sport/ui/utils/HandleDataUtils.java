/*
 * Converts live match clocks into a pair {total seconds, elapsed seconds}, formats seconds as
 * minutes and seconds, and maps numeric event or play codes to localized labels.
 * getLeagueTotalTime picks a total for each listed match format code. For the period-based formats
 * it calls getCurrentTime to add the seconds of earlier periods. getImLeagueTotalTime does the
 * same work from string period codes and a ball id. Both write their elapsed value into the shared
 * static currentTime1, and getCurrentTime writes the static currentTime, so concurrent callers
 * share that state. The three label methods read strings from LanguageManager.INSTANCE and return
 * an empty string for a null context or an unlisted code.
 */
package com.ld.sport.ui.utils;

import android.content.Context;

import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;

import java.util.Objects;

/**
 * 时间计算跟踪进行单独处理
 */

public class HandleDataUtils {
    /**
     * Scratch holders for the last computed elapsed time. Each is reset at the start of the method
     * that fills it, and its value is also returned, so no caller needs to read it between calls.
     */
    private static long currentTime, currentTime1;

    /**
     * Returns {total, elapsed} in seconds. For the period-based formats the total is a whole
     * multiple of num × 60: 300001 uses num 12 and 2880 = 4 × 720, 300002 uses num 10 and 2400 = 4
     * × 600, and 300003 uses num 20 and 2400 = 2 × 1200. An unlisted format code leaves both
     * entries 0.
     */
    public static long[] getLeagueTotalTime(int matchFormatCode, int matchPeriodCode, long time) {
        // Cleared first so that a format code matching no case returns 0 rather than the previous
        // call's value.
        currentTime1 = 0;
        long total = 0;//总时长
        long[] timeArray = new long[2];

        switch (matchFormatCode) {
            case 300001://篮球
                total = 2880;
                // Example: period 3009 with time 100 gives 12 × 2 × 60 + 100 = 1540 seconds
                // elapsed out of 2880.
                currentTime1 = getCurrentTime(matchPeriodCode, time, 12);
                break;
            case 100001://足球
                total = 5400;
                // For these formats time is passed through unchanged and matchPeriodCode is
                // ignored, so no period offset is added.
                currentTime1 = time;
                break;
            case 100002:
                total = 4800;
                currentTime1 = time;
                break;
            case 100004:
                total = 4200;
                currentTime1 = time;
                break;
            case 100005:
                total = 3600;
                currentTime1 = time;
                break;
            case 100006:
                total = 3000;
                currentTime1 = time;
                break;

            case 300002:
                // 300002 and 300003 share the 2400 total but use different period lengths, so the
                // same period code lands at different offsets: 3007 gives 600 + time here and 1200
                // + time for 300003.
                currentTime1 = getCurrentTime(matchPeriodCode, time, 10);
                total = 2400;
                break;
            case 300003:
                currentTime1 = getCurrentTime(matchPeriodCode, time, 20);
                total = 2400;
                break;
        }
        timeArray[0] = total;
        timeArray[1] = currentTime1;
        return timeArray;
    }

    /**
     * String-coded variant. The total defaults to 5400 when ballId is "1" and to 2880 otherwise,
     * and elapsed defaults to time for any period code that is not listed. The half codes switch
     * the total to 2400 unless ballId is "3". This also applies when ballId is "1", so a "1H" call
     * with ballId "1" returns 2400, not 5400. A null matchFormatCode throws NullPointerException
     * from the string switch.
     */
    public static long[] getImLeagueTotalTime(String matchFormatCode, long time, String ballId) {
        long total = Objects.equals("1", ballId) ? 5400 : 2880;//总时长
        currentTime1 = time;
        long[] timeArray = new long[2];
        switch (matchFormatCode) {
            case "1H":
                if (!Objects.equals("3", ballId)) {
                    total = 2400;
                }
                break;
            case "2H":
                if (!Objects.equals("3", ballId)) {
                    total = 2400;
                    // Adds the first half, total / 2: with ballId "1" and time 300 this gives 1200
                    // + 300 = 1500 of 2400. When ballId is "3", neither total nor elapsed changes,
                    // so elapsed stays time.
                    currentTime1 = total / 2 + time;
                }

                break;
            case "HT":
                // Half-time pins elapsed at the midpoint of whichever total is in force, for
                // example 2700 of 5400 or 1440 of 2880.
                currentTime1 = total / 2;
                break;
            case "OT":
                // Elapsed is set equal to the total, whatever time is.
                currentTime1 = total;

                break;
            case "Q1":
                // Quarter codes add 720 seconds for each finished quarter and leave total
                // unchanged. For example, Q3 with time 60 gives 1440 + 60 = 1500 of the default
                // total, which is 2880 unless ballId is "1".
                currentTime1 = time;
                break;
            case "Q2":
                currentTime1 = 720 + time;
                break;
            case "Q3":
                currentTime1 = 1440 + time;
                break;
            case "Q4":
                currentTime1 = 2160 + time;
                break;
        }
        timeArray[0] = total;
        timeArray[1] = currentTime1;
        return timeArray;
    }

    /**
     * Converts time within the current period into time since the start by adding num minutes, in
     * seconds, for each earlier period. The offsets are 0, 1, 2, 3 and 4 periods for codes
     * 3001/3005, 3007, 3009, 3011 and 3012. Any other period code returns 0, not time, because
     * currentTime is reset before the switch and only the listed cases assign it.
     */
    public static long getCurrentTime(int matchPeriodCode, long time, int num) {
        currentTime = 0;
        switch (matchPeriodCode) {
            case 3001://第一节
            case 3005://第一局
                // num * 0 * 60 is always 0, so the first period returns time unchanged.
                currentTime = num * 0 * 60 + time;
                break;
            case 3007://第二节
                currentTime = num * 1 * 60 + time;
                break;
            case 3009://第三节
                currentTime = num * 2 * 60 + time;
                break;
            case 3011://第四节
                currentTime = num * 3 * 60 + time;
                break;
            case 3012://加时
                // The overtime offset counts four full periods. With num 12 that is 2880 + time,
                // so elapsed can go past the 2880 total that getLeagueTotalTime reports.
                currentTime = num * 4 * 60 + time;
                break;

        }
        return currentTime;
    }

    /**
     * 格式化为分和秒
     */
    public static String formatTimeS(long seconds) {
        // Builds mm:ss with both fields zero-padded to two digits. Minutes are not capped at 59
        // and no hour field is added, so 754 gives "12:34" and 3725 gives "62:05".
        StringBuffer temp = new StringBuffer();
        // Values up to 60 take their own path: 7 gives "00:07" and 45 gives "00:45". Exactly 60 is
        // special-cased to "01:00", because appending it as seconds would print "00:60".
        if (seconds <= 60) {
            if (seconds < 10) {
                temp.append("00");
                temp.append(":");
                temp.append("0");
                temp.append(seconds);
            } else {
                if (seconds == 60) {
                    temp.append("01");
                    temp.append(":");
                    temp.append("00");
                } else {
                    temp.append("00");
                    temp.append(":");
                    temp.append(seconds);
                }
            }
        } else {
            // From 61 upward, minutes and remaining seconds are split, and minutes below 10 get a
            // leading zero. For example, 125 splits into 2 and 5 and prints "02:05".
            long minute = seconds / 60;
            if (minute < 10) {
                long second = seconds % 60;
                if (second < 10) {
                    temp.append("0");
                    temp.append(minute);
                    temp.append(":");
                    temp.append("0");
                    temp.append(second);
                } else {
                    temp.append("0");
                    temp.append(minute);
                    temp.append(":");
                    temp.append(second);
                }
            } else {
                long second = seconds % 60;
                if (second < 10) {
                    temp.append(minute);
                    temp.append(":");
                    temp.append("0");
                    temp.append(second);
                } else {
                    temp.append(minute);
                    temp.append(":");
                    temp.append(second);
                }
            }
        }
        return temp.toString();
    }


    /**
     * Maps an event code to its localized label. context is only null-checked and never passed on;
     * the text comes from LanguageManager.INSTANCE. Codes 14, 18 and 20, and anything outside
     * 1–30, fall to the empty default, and codes 16 and 30 resolve to the same string.
     */
    public static String getFtStatusContent(Context context, int ftThidStatus) {
        if (context == null) return "";
        String statusContent;
        switch (ftThidStatus) {
            case 1:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_goals);
                break;
            case 2:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_corner);
                break;
            case 3:
                statusContent = LanguageManager.INSTANCE.getString(R.string.result_EventYellow);
                break;
            case 4:
                statusContent = LanguageManager.INSTANCE.getString(R.string.result_EventRed);
                break;
            case 5:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_out_of_bounds_ball);
                break;
            case 6:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_free_kick);
                break;
            case 7:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_goal_kick);
                break;
            case 8:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_penalty);
                break;
            case 9:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_substitution);
                break;
            case 10:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_game_start);
                break;
            case 11:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_halftime);
                break;
            case 12:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_end);
                break;
            case 13:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_half_time_score);
                break;
            case 15:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_two_yellows_turn_red);
                break;
            case 16:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_penalty_missed);
                break;
            case 17:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_own_goal);
                break;
            case 19:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_injury_stoppage_time);
                break;
            case 21:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_shoot_right);
                break;
            case 22:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_shot_missed);
                break;
            case 23:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_offense);
                break;
            case 24:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_dangerous_offense);
                break;
            case 25:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_ball_possession);
                break;
            case 26:
                statusContent = LanguageManager.INSTANCE.getString(R.string.overtime_end);
                break;
            case 27:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_penalty_kick_is_over);
                break;
            case 28:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_VAR);
                break;
            case 29:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_period_pens);
                break;
            case 30:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_penalty_missed);
                break;
            default:
                statusContent = "";
                break;
        }

        return statusContent;
    }

    /**
     * Maps a reason code in the contiguous range 0–37 to its localized label from
     * LanguageManager.INSTANCE; context is only null-checked. Any other value, including a
     * negative one, returns the empty string, as does a null context.
     */
    public static String getEventStatusContent(Context context, int eventStatus) {
        if (context == null) return "";
        String statusContent;
        switch (eventStatus) {
            case 0:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_wz);
                break;
            case 1:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_PF);
                break;
            case 2:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_personal_foul);
                break;
            case 3:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_injured_opponent_injured_substitution);
                break;
            case 4:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_tactical_foul_tactical_substitution);
                break;
            case 5:
                statusContent = LanguageManager.INSTANCE.getString(R.string.jingongfangui);
                break;
            case 6:
                statusContent = LanguageManager.INSTANCE.getString(R.string.wqfangui);
                break;
            case 7:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_continued_foul);
                break;
            case 8:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_continued_violation);
                break;
            case 9:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_violence);
                break;
            case 10:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_dangerous_action);
                break;
            case 11:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_handball_foul);
                break;
            case 12:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_serious_foul);
                break;
            case 13:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_intentional_foul);
                break;
            case 14:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_blocking_the_scoring_opportunity);
                break;
            case 15:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_procrastination);
                break;
            case 16:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_video_review_judgment);
                break;
            case 17:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_sentence_cancelled);
                break;
            case 18:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_argument);
                break;
            case 19:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_dissent_to_the_penalty);
                break;
            case 20:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_fouls_and_offensive_words);
                break;
            case 21:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_overcelebratory);
                break;
            case 22:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_no_fallback_to_the_requested_distance);
                break;
            case 23:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_fight);
                break;
            case 24:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_auxiliary_penalty);
                break;
            case 25:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_the_bench);
                break;
            case 26:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_post_match_behavior);
                break;
            case 27:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_other_reasons);
                break;
            case 28:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_not_allowed_to_enter_the_venue);
                break;
            case 29:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_enter_the_playing_field);
                break;
            case 30:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_leave_the_game_arena);
                break;
            case 31:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_unsportsmanlike_behavior);
                break;
            case 32:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_unintended_malicious_foul);
                break;
            case 33:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_impersonate_or_substitute);
                break;
            case 34:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_intervention_var_review);
                break;
            case 35:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_enter_the_judges_judging_area);
                break;
            case 36:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_spit);
                break;
            case 37:
                statusContent = LanguageManager.INSTANCE.getString(R.string.sport_virus);
                break;

            // This default has no break; it is the last branch, so control simply leaves the
            // switch.
            default:
                statusContent = "";
        }

        return statusContent;
    }

    /**
     * Maps play codes 1–7 to localized statistic labels. Other codes and a null context return an
     * empty string, which callers can detect with isEmpty().
     */
    public static String getBkStatusContent(Context context, int playType) {
        if (context == null) return "";
        String statusContent;
        switch (playType) {
            case 1:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_three_point_goals);
                break;
            case 2:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_two_point_goals);
                break;
            case 3:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_free_throw_goals);
                break;
            case 4:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_remaining_pauses);
                break;
            case 5:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_fouls);
                break;
            case 6:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_free_throw_percentage);
                break;
            case 7:
                statusContent = LanguageManager.INSTANCE.getString(R.string.score_total_number_of_pauses);
                break;
            default:
                statusContent = "";
        }

        return statusContent;
    }
}
