/*
 * Binds one chuck-act claim record: apply date, apply amount, a localized status and the currency
 * type.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ChuckActBean
import com.ld.sport.ui.language.LanguageManager

class ChuckActOrderRecordAdapter : BaseQuickAdapter<ChuckActBean.RecordDTO, BaseViewHolder> (R.layout.item_chuck_act_order_record) {
    override fun convert(holder: BaseViewHolder, item: ChuckActBean.RecordDTO) {
       holder.setText(R.id.tv_time,item.applyDate)
       holder.setText(R.id.tv_amount,item.applyAmount)
        // Maps status "1" to pending review, "2" to passed and "3" to not passed. Any other value,
        // null included, leaves the status blank.
        var statusText=""
        when(item.status){
            "1" -> statusText=LanguageManager.getString(R.string.fund_record_pending_review)
            "2" -> statusText=LanguageManager.getString(R.string.fund_record_pass)
            "3" -> statusText=LanguageManager.getString(R.string.fund_record_did_not_pass)
        }
        holder.setText(R.id.tv_status,statusText)
        holder.setText(R.id.tv_coin,item.currencyType)

    }


}
