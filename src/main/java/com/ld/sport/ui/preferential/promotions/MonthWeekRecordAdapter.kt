/*
 * Binds each week or month card claim record to one row of item_day_sign_record, showing the time,
 * the amount and the game name.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.MonthWeekBean
import com.ld.sport.ui.utils.removeZero

//周卡、月卡领取记录
class MonthWeekRecordAdapter : BaseQuickAdapter<MonthWeekBean.MonthCardDTO.RecordListDTO, BaseViewHolder>(R.layout.item_day_sign_record, null) {

    override fun convert(holder: BaseViewHolder, item: MonthWeekBean.MonthCardDTO.RecordListDTO) {
        holder.setText(R.id.tv_time, item.receiveTime)
        // The amount is passed through removeZero before it is shown, rather than shown as the raw
        // value.
        holder.setText(R.id.tv_amount,item.receiveAmount.removeZero())
        // The game name goes into tv_coin, which the records popup labels as available games.
        holder.setText(R.id.tv_coin, item.gameName)
    }

}
