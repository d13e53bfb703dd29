/*
 * Binds one match-result row (item type 2) in a node list: team logos, team names, a start time
 * and three pairs of home and away scores. convert casts the node to an event bean and reads
 * resultList entries 0, 1 and 2 as ResultListBean, one per score row, and entry 0 is drawn in the
 * overall color. Each score falls back to "-" when it is null. When an entry's isCancelled flag is
 * set, a localized cancelled label replaces both of that row's scores.
 */
package com.ld.sport.ui.imsport.match_result

import android.graphics.Color
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.imbean.IMMatchResultBean
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Date
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class IMFTMatchResultNodeProvider : BaseNodeProvider() {

    /**
     * Must match the value that IMMatchResultAdapter.getItemType returns for EventsBean nodes, so
     * that event nodes are bound by this provider.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_im_match_result

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        // Only EventsBean nodes reach this provider; any other node type makes this cast throw
        // ClassCastException.
        val roundItem = item as IMMatchResultBean.CompetitionsBean.EventsBean
        // Logo URLs are built from team ids, e.g. team id 42 gives imgUrl +
        // "MLOGO/TeamImageFile/42.png".
        val homeLogoUrl = Constants.imgUrl + "MLOGO/TeamImageFile/" + roundItem.homeTeamId + ".png"
        val awayLogoUrl = Constants.imgUrl + "MLOGO/TeamImageFile/" + roundItem.awayTeamId + ".png"
        // The sport id is mapped with imIdtoFbId, and the result picks the sport icon shown as the
        // Glide placeholder; unlisted ids get the football icon.
        val puid = IMSportLeagueMatchBeanFactory.imIdtoFbId(roundItem.rSportId)
        var resId = when (puid) {
            "1" -> R.drawable.icon_ft_center
            "3" -> R.drawable.icon_bk_center
            "5" -> R.drawable.icon_tn_center
            "13" -> R.drawable.icon_vb_center
            "15" -> R.drawable.icon_tt_center
            else -> R.drawable.icon_ft_center
        }
        Glide.with(context).load(homeLogoUrl).placeholder(resId).into(holder.getView(R.id.iv1))
        Glide.with(context).load(awayLogoUrl).placeholder(resId).into(holder.getView(R.id.iv2))
        // Removes every "VS", optional whitespace, a hyphen and one whitespace character, e.g. "VS
        // - Team A" becomes "Team A".
        holder.setText(R.id.name1, roundItem.homeTeam.replace(Regex("VS\\s*-\\s"), ""))
        holder.setText(R.id.name2, roundItem.awayTeam.replace(Regex("VS\\s*-\\s"), ""))

        // eventDate must be an ISO zoned date-time string. It is reduced to epoch milliseconds and
        // passed with Constant.TimeZone to getTimeZoneTime.
        val eventTime = DateFormatUtils.getTimeZoneTime(
            ZonedDateTime.parse(
                roundItem.eventDate,
                DateTimeFormatter.ISO_ZONED_DATE_TIME
            )// 解析ISO 8601时间字符串
                .withZoneSameInstant(ZoneId.of("Asia/Shanghai"))  // 转换到上海时间
                .toInstant()                // 获取瞬时时间
                .toEpochMilli(),            // 转换为毫秒时间戳
            Constant.TimeZone,
            false
        )
        // Keeps characters 5 to 15, so a string shaped like yyyy-MM-dd HH:mm:ss shows as MM-dd
        // HH:mm; a result shorter than 16 characters throws.
        holder.setText(R.id.tv_time, eventTime.substring(5, 16))
        // Apply overall color to the first score row
        holder.setTextColor(R.id.tv_hold_h, Color.parseColor(Constants.overallColor))
        holder.setTextColor(R.id.tv_hold_c, Color.parseColor(Constants.overallColor))
        
        // resultList is indexed without a size check, so it must hold at least three entries, or
        // binding throws IndexOutOfBoundsException.
        holder.setText(
            R.id.tv_hold_h,
            (roundItem.resultList[0] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).homeScore
                ?: "-"
        )
        holder.setText(
            R.id.tv_hold_c,
            (roundItem.resultList[0] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).awayScore
                ?: "-"
        )
        holder.setText(
            R.id.tv_shalf_h,
            (roundItem.resultList[1] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).homeScore
                ?: "-"
        )
        holder.setText(
            R.id.tv_shalf_c,
            (roundItem.resultList[1] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).awayScore
                ?: "-"
        )
        holder.setText(
            R.id.tv_xhalf_h,
            (roundItem.resultList[2] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).homeScore
                ?: "-"
        )
        holder.setText(
            R.id.tv_xhalf_c,
            (roundItem.resultList[2] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).awayScore
                ?: "-"
        )
        
        // 如果比赛取消，显示"比赛取消"
        if ((roundItem.resultList[0] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).isCancelled) {
            // These checks run after the scores are set, so the cancelled label overwrites the
            // score text for that row.
            holder.setText(R.id.tv_hold_h, LanguageManager.getString(R.string.game_cancelled))
            holder.setText(R.id.tv_hold_c, LanguageManager.getString(R.string.game_cancelled))
        }
        if ((roundItem.resultList[1] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).isCancelled) {
            holder.setText(R.id.tv_shalf_h, LanguageManager.getString(R.string.game_cancelled))
            holder.setText(R.id.tv_shalf_c, LanguageManager.getString(R.string.game_cancelled))
        }
        if ((roundItem.resultList[2] as IMMatchResultBean.CompetitionsBean.EventsBean.ResultListBean).isCancelled) {
            holder.setText(R.id.tv_xhalf_h, LanguageManager.getString(R.string.game_cancelled))
            holder.setText(R.id.tv_xhalf_c, LanguageManager.getString(R.string.game_cancelled))
        }
    }


    private fun utcToCst(utc: String): String {
        val sdf = SimpleDateFormat("MM-dd HH:mm")
        val netDate = Date(utc.toLong())
        return sdf.format(netDate)
    }

}
