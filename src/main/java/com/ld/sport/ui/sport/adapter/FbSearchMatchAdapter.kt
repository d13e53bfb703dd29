/*
 * Binds one match search result: league name, "home VS away" and section type, then the time
 * label. For a match in play the time is "00:00" before kickoff, blank during penalties, or
 * otherwise the elapsed seconds in time formatted by formatTimeS. For a match not in play the time
 * is cleared, and the session label is replaced by month-day and hour:minute of matchTime,
 * converted by DateFormatUtils to Constant.TimeZone.
 */
package com.ld.sport.ui.sport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.MatchEventBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Date

class FbSearchMatchAdapter : BaseQuickAdapter<MatchEventBean, BaseViewHolder>(R.layout.item_fb_search_match) {
    override fun convert(holder: BaseViewHolder, item: MatchEventBean) {
        holder.setText(R.id.tv_league_name,item.match_name)
        holder.setText(R.id.tv_team_name,item.homeName+" VS "+item.awayName)
        holder.setText(R.id.tv_session,item.sectionType)

        // isplay is compared with true, so a null isplay is treated as not in play.
        if (item.isplay == true) {
              if(item.sectionType == LanguageManager.getString(R.string.not_started_alt)){
                  holder.setText(com.app.main.R.id.tv_time,"00:00")
              }else if(item.sectionType == LanguageManager.getString(R.string.sport_period_pens)){
                  holder.setText(com.app.main.R.id.tv_time,"")
              }else{
                  if (!item.time.isNullOrEmpty()){
                      holder.setText(com.app.main.R.id.tv_time,formatTimeS(item.time.toLong()))
                  }

                  // For ballId "1" with a time, the text set just above is kept and binding ends.
                  // For other balls the next branch sets the same text again, or clears the label
                  // when time is missing; a non-numeric time makes toLong throw.
                  if (item.ballId=="1"&&!item.time.isNullOrEmpty()){
                      return
                  }

                  if (!item.time.isNullOrEmpty()){
                      holder.setText(com.app.main.R.id.tv_time,formatTimeS(item.time.toLong()))
                  }else{
                      holder.setText(com.app.main.R.id.tv_time,"")
                  }
              }
        } else {
            holder.setText(com.app.main.R.id.tv_time, "")
            var result =
                DateFormatUtils.getTimeZoneTime(item.matchTime.toLong(), Constant.TimeZone, false)
            // Takes characters 5–9 as month-day and 11–15 as hour:minute, which fits a yyyy-MM-dd
            // HH:mm layout; a shorter string makes substring throw.
            val monthDay = result.substring(5, 10)
            val time = result.substring(11, 16)
            holder.setText(R.id.tv_session, monthDay + " " + time)
        }
    }


    /**
     * Turns a count of seconds into mm:ss, putting a leading zero before minutes or seconds under
     * ten. Minutes are not capped, so 7 gives "00:07", 125 gives "02:05" and 3725 gives "62:05".
     */
    fun formatTimeS(time: Long): String { //秒
        val sb = StringBuffer()
        if (time < 60) {
            if (time < 10) { //有前面的00
                sb.append("00")
                sb.append(":")
                sb.append("0")
                sb.append(time)
            } else { //有前面的00
                sb.append("00")
                sb.append(":")
                sb.append(time)
            }
        } else {
            val minute = time / 60 //分钟
            if (minute < 10) {
                val last = time % 60 //秒
                if (last < 10) {
                    sb.append("0")
                    sb.append(minute)
                    sb.append(":")
                    sb.append("0")
                    sb.append(last)
                } else {
                    sb.append("0")
                    sb.append(minute)
                    sb.append(":")
                    sb.append(last)
                }
            } else { //大于10分钟呢
                val last = time % 60 //秒
                if (last < 10) { //秒前面要加0
                    sb.append(minute)
                    sb.append(":")
                    sb.append("0")
                    sb.append(last)
                } else {
                    sb.append(minute)
                    sb.append(":")
                    sb.append(last)
                }
            }
        }
        return sb.toString()
    }


    /**
     * Reads the string as epoch milliseconds and formats it as yyyy-MM-dd'T'HH:mm:ss;
     * SimpleDateFormat uses the device's default time zone here.
     */
    private fun utcToCst(utcTime: String): String {
        // UTC时间
        val utcFormater = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val date = Date(utcTime.toLong())
        return utcFormater.format(date)
    }
}
