/*
 * Binds each draw record row by filling the localized lucky_roulette_my_draw template with the
 * record's time, converted to the configured time zone, and its remark.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.LuckyRuleBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces

class LuckyRecordAdapter : BaseQuickAdapter<LuckyRuleBean.RecordDTO,BaseViewHolder>(R.layout.item_lucky_record){
    override fun convert(holder: BaseViewHolder, item: LuckyRuleBean.RecordDTO) {
        val template = LanguageManager.getString(
                R.string.lucky_roulette_my_draw
            ).removeSpacesInsideBraces()
        val timeZoneTime = DateFormatUtils.getTimeZoneTime(item.time, Constant.TimeZone)//时间
        // String.replace is literal and replaces every match; if a translation lacks a
        // placeholder, that value is simply left out and no error is raised.
        val withTime = template.replace("{time}", timeZoneTime)
        val recordText = withTime.replace("{remark}", item.remark)
        // The whole row is one text view, so the template alone decides the order and wording of
        // time and remark.
        holder.setText(com.egab.nhvpbhg.R.id.tv_time ,recordText)
    }
}
