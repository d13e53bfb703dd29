/*
 * Binds each announcement as an inbox row with a fixed announcement title, its posting time and
 * the first detail's text. The read_state_img marker is always hidden.
 */
package com.ld.sport.ui.imsport

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.imbean.ImNoticeBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Date

class IMInboxAdapter : BaseQuickAdapter<ImNoticeBean, BaseViewHolder>(R.layout.layout_inbox_list_item_my) {

    override fun convert(holder: BaseViewHolder, item: ImNoticeBean) {
        holder.setText(
            com.egab.nhvpbhg.R.id.tv_title,
            LanguageManager.getString(R.string.user_message_announce)
        )
        // postingDate must be an ISO zoned date-time string or parse throws. Shifting to
        // Asia/Shanghai keeps the same instant, so the epoch millis equal the original moment, and
        // DateFormatUtils renders them in Constant.TimeZone.
        holder.setText(
            com.egab.nhvpbhg.R.id.tv_time,
            DateFormatUtils.getTimeZoneTime(
                ZonedDateTime.parse(
                    item.postingDate,
                    DateTimeFormatter.ISO_ZONED_DATE_TIME
                )
                    .withZoneSameInstant(
                        ZoneId.of("Asia/Shanghai")
                    ).toInstant().toEpochMilli(), Constant.TimeZone
            )
        )

        // announcementDetail must be non-empty, because first() throws otherwise.
        holder.setText(com.egab.nhvpbhg.R.id.tv_content, item.announcementDetail.first().content)
        holder.getView<View>(R.id.read_state_img).visibility = View.INVISIBLE
    }

    private fun utcToCst(utc: String): String {
        val utcDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(utc.toLong()))
        return utcDate
    }
}
