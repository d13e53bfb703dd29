/*
 * Binds each ThreeDepositBean deposit channel into a list row with a title, a limit text, an
 * optional bonus or recommend tag and a logo. The highlighted row is whichever item equals selest
 * when convert runs, so a change of selest only shows on rows that are bound again. The logo view
 * is hidden first and shown only when Glide delivers an image.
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
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble

class IconOtherPassagewayReachargeAdapter :
    BaseQuickAdapter<ThreeDepositBean, BaseViewHolder>(R.layout.item_icon_bank_reacharge) {

    /**
     * The currently chosen channel. It is compared with ==, so the bean's equals decides which row
     * is highlighted.
     */
    var selest: ThreeDepositBean? = null

    override fun convert(holder: BaseViewHolder, item: ThreeDepositBean) {
        // With no showName, the title joins usdtType and bankName with a dash, e.g. "A" and "B"
        // become "A-B".
        if (item?.showName.isNullOrEmpty()) {
            holder.setText(com.egab.nhvpbhg.R.id.tv_big, "${item?.usdtType}-${item?.bankName}")
        } else {
            holder.setText(com.egab.nhvpbhg.R.id.tv_big, item?.showName)
        }
        // The selected row gets the bg_cb222f_5_stork background and a visible iv_select. Every
        // other row gets bg_f5f5f5_5_stork and hides the icon.
        if (selest == item) {
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.rl, R.drawable.bg_cb222f_5_stork)
            holder.setGone(R.id.iv_select, false)
        } else {
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.rl, R.drawable.bg_f5f5f5_5_stork)
            holder.setGone(R.id.iv_select, true)
        }
        holder.setText(R.id.tv_limit, item.limitsText)
        // A preferential above zero shows the bonus tag. The {percent} placeholder in the
        // translated string, after removeSpacesInsideBraces, is replaced by the value passed
        // through removeZero.
        if (!item!!.preferential.isNullOrEmpty() && item!!.preferential.zeroToDouble() > 0.0) {
            holder.setGone(R.id.tv_preferential, false)
            holder.setText(
                R.id.tv_preferential,
                LanguageManager.getString(R.string.recharge_manager_bonus).removeSpacesInsideBraces()
                    .replace("{percent}", item!!.preferential.removeZero())
            )
        } else if (holder.layoutPosition != 0) {
            // With no positive preferential, rows after the first hide the tag, while row 0 shows
            // the recommend text instead.
            holder.setGone(R.id.tv_preferential, true)
        } else {
            holder.setGone(R.id.tv_preferential, false)
            holder.setText(
                R.id.tv_preferential, LanguageManager.getString(R.string.recharge_manager_recommend)
            )
        }


        // Rows are recycled, so the logo is hidden before each load to keep a previous row's image
        // from showing.
        holder.setGone(com.egab.nhvpbhg.R.id.iv, true)
        Glide.with(context)
            .load(item.logoUrl).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still put the drawable into the target. This
                    // callback only reveals the view.
                    holder.setGone(com.egab.nhvpbhg.R.id.iv, false)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the view stays hidden, and false leaves Glide's own failure
                    // handling in place.
                    return false
                }

            })
            .into(holder.getView<ImageView>(com.egab.nhvpbhg.R.id.iv))
    }

}
