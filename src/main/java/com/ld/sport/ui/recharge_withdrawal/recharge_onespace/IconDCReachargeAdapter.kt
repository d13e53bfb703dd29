/*
 * Binds coin deposit options to list rows. Each row shows the coin name and limit text, gets the
 * selected look when the item equals selest, and shows a bonus label, a recommend label on the
 * first row, or no label. The coin icon is looked up in Constants.coinIcon by the uppercased name
 * and stays hidden until Glide reports it loaded. Changing selest only affects rows bound
 * afterwards, so the list must be refreshed to show a new selection.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble

class IconDCReachargeAdapter : BaseQuickAdapter<Beans.UsdtDepositBean, BaseViewHolder>(R.layout.item_icon_bank_reacharge) {

    /**
     * The selected option; rows are matched with ==, so the bean's equals decides which row is
     * highlighted.
     */
    var selest: Beans.UsdtDepositBean? = null

    override fun convert(holder: BaseViewHolder, item: Beans.UsdtDepositBean) {
        holder.setText(com.egab.nhvpbhg.R.id.tv_big, item.usdtName)

        // Both branches set the background and the check mark, because a recycled holder keeps the
        // look of the row it showed before.
        if (selest == item) {
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.rl, R.drawable.bg_cb222f_5_stork)
            holder.setGone(R.id.iv_select, false)
        } else {
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.rl, R.drawable.bg_f5f5f5_5_stork)
            holder.setGone(R.id.iv_select, true)
        }
        holder.setText(R.id.tv_limit, item.limitsText)//限额描述

        // The bonus label shows only for a positive preferential; "0" or an empty value falls
        // through to the else branch. The {percent} placeholder is matched after
        // removeSpacesInsideBraces runs on the resource string.
        if(!item.preferential.isNullOrEmpty() && item.preferential.zeroToDouble()>0){//存在优惠
            holder.setGone(R.id.tv_preferential, false)
            holder.setText(
                R.id.tv_preferential,
                LanguageManager.getString(R.string.recharge_manager_bonus).removeSpacesInsideBraces().replace(
                    "{percent}", item.preferential.removeZero()
                )
            )
        }else{
            // Without a bonus, the row at position 0 gets the recommend label and every other row
            // hides it.
            if (holder.layoutPosition != 0) {
                holder.setGone(R.id.tv_preferential, true)
            } else {//Recommend
                holder.setGone(R.id.tv_preferential, false)
                holder.setText(R.id.tv_preferential,LanguageManager.getString(R.string.recharge_manager_recommend))
            }
        }

        // The icon stays hidden until a load succeeds, so a missing or failed icon leaves the view
        // gone; this also resets visibility left by a recycled holder.
        holder.setGone(com.egab.nhvpbhg.R.id.iv, true)
        Glide.with(context).load(Constants.coinIcon[item.usdtName.uppercase()])
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.setGone(com.egab.nhvpbhg.R.id.iv, false)
                    // Returning false lets Glide still place the drawable into the target.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide, and the icon stays hidden.
                    return false
                }

            }
            )
            .into(holder.getView<ImageView>(com.egab.nhvpbhg.R.id.iv))
    }
}
