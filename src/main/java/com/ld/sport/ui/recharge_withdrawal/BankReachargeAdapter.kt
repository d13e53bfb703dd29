package com.ld.sport.ui.recharge_withdrawal

import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.ui.utils.removeZero
import java.text.DecimalFormat

class BankReachargeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bank_reacharge) {
    /**
     * Inclusive bounds used in convert; while both stay at 0.0, only an amount of 0 is styled as
     * selectable.
     */
    var minLimitAmount=0.0
    var maxLimitAmount=0.0
    /**
     * Compared with the item by string equality, so "100" does not match "100.0".
     */
    var select:String=""
    var showDecimalFormat:DecimalFormat?=null
    var selectConnenctRechage:ConnenctRechageBean.ConnenctRechageBeanListBean?=null
    override fun convert(holder: BaseViewHolder, item: String) {
        var suffix = ""
        // For VND the label gets a "K" suffix, so item "500" shows as "+500K".
        if (Constant.CURRENCY_TYPE == "VND") {
            suffix = "K"
        }
      // A set formatter reformats the amount and trims it with removeZero; apply returns the
      // formatter, so the raw-string fallback runs only when showDecimalFormat is null.
      showDecimalFormat?.apply {
          val formatted = this.format(item.toDouble())
          holder.setText(com.egab.nhvpbhg.R.id.tv_big, "+${formatted.removeZero()}${suffix}")
      }?: holder.setText(com.egab.nhvpbhg.R.id.tv_big, "+${item}${suffix}")

        // Rate badge is shown only when the channel has a rate and the amount is within its deposit range
        if(selectConnenctRechage!=null&&!selectConnenctRechage?.rate.isNullOrEmpty()
            &&selectConnenctRechage!!.depositAmountMin.toDouble()<=item.toDouble()&&selectConnenctRechage!!.depositAmountMax.toDouble()>=item.toDouble()){
            holder.setGone(R.id.iv_select_right,false)
            holder.setGone(R.id.tv_select_right,false)
            holder.setText(R.id.tv_select_right,"${selectConnenctRechage?.rate}%")
        }else{
            holder.setGone(R.id.iv_select_right,true)
            holder.setGone(R.id.tv_select_right,true)
        }
        // Each branch sets the background and text colours again because recycled holders keep the
        // styling of their previous item.
        if (item.toDouble() >= minLimitAmount && item.toDouble() <= maxLimitAmount) {
            if (select == item) {
                holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.bg_cb222f_5_stork)
                holder.setTextColor(com.egab.nhvpbhg.R.id.tv_big, context.resources.getColor(R.color.color_333333_ffffff))
                holder.setImageResource(R.id.iv_select_right,R.drawable.icon_reacharge_right_top)
                holder.setTextColor( R.id.tv_select_right,context.resources.getColor(R.color.white))
            } else {
                holder.setImageResource(R.id.iv_select_right,R.drawable.icon_reacharge_right_top_un)
                holder.setTextColor( R.id.tv_select_right,context.resources.getColor(R.color.color_99999_ffffff))
                holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.bg_f5f5f5_5_stork)
                holder.setTextColor(com.egab.nhvpbhg.R.id.tv_big, context.resources.getColor(R.color.color_333333_ffffff))
                holder.setGone(R.id.iv_select,true)
            }
        } else {
            // Out-of-range amounts get the unselected badge and a grey tile with white text,
            // whatever the value of select.
            holder.setImageResource(R.id.iv_select_right,R.drawable.icon_reacharge_right_top_un)
            holder.setTextColor( R.id.tv_select_right,context.resources.getColor(R.color.color_99999_ffffff))
            holder.setGone(R.id.iv_select,true)
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.bg_cccccc_5)
            holder.setTextColor(com.egab.nhvpbhg.R.id.tv_big, ResourcesCompat.getColor(context.resources, R.color.white, null))
        }
    }
}
