/*
 * Binds rebate rows: the game short name, the valid, rebate and received amounts at the configured
 * decimal places, and the rebate rate as a percentage. The tv_login button shows as incomplete on
 * a translucent theme background when nothing is left to claim. Otherwise it shows as claimable on
 * the solid background.
 */
package com.ld.sport.ui.preferential

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero

class PreferentialRebateAdapter :
    BaseQuickAdapter<RebateQueryBean, BaseViewHolder>(R.layout.item_preferential_rebate) {

    init {
        // Registers tv_login for child clicks, so the hosting screen gets receive taps through the
        // adapter's child-click listener.
        addChildClickViewIds(com.ld.sport.R.id.tv_login)
    }

    override fun convert(holder: BaseViewHolder, item: RebateQueryBean) {
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(R.id.tv_jb, item.shortName)
        holder.setText(R.id.tv_valid_amount,showDecimalFormat.format(item.validAmount.toDouble()))
        holder.setText(R.id.tv_rebate, item.rebate.removeZero() + "%")
        holder.setText(R.id.tv_no_valid_amount, showDecimalFormat.format(item.rebateAmount.toDouble()))
        holder.setText(R.id.tv_receive_valid_amount, showDecimalFormat.format(item.receiveValidAmount.toDouble()))
        // A zero or negative rebateAmount, such as "0.00", means nothing is left to collect, so
        // the button takes the incomplete state.
        if (item.rebateAmount.toDouble() <= 0) {
            holder.setText(com.ld.sport.R.id.tv_login,LanguageManager.getString(R.string.universal_task_incomplete))
            holder.setTextColor(com.ld.sport.R.id.tv_login, context.resources.getColor(R.color.white))
            // mutate() gives this row its own drawable state, so recolouring it leaves other views
            // that use bg_cb222f_12 unchanged.
            val translucentBackground = context.getDrawable(R.drawable.bg_cb222f_12)!!.mutate() as GradientDrawable
            // "#33" prefix gives the theme colour a translucent alpha
            translucentBackground.setColor(Color.parseColor(Constants.overallColor.replace("#", "#33")))
            holder.getView<TextView>(com.ld.sport.R.id.tv_login).background = translucentBackground
        } else {
            holder.setText(com.ld.sport.R.id.tv_login,LanguageManager.getString(R.string.universal_toReceive))
            holder.setTextColor(com.ld.sport.R.id.tv_login, context.resources.getColor(R.color.white))
            holder.setBackgroundResource(com.ld.sport.R.id.tv_login, R.drawable.bg_cb222f_12)
        }
    }
}
