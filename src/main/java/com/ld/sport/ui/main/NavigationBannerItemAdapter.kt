/*
 * Binds one navigation entry: its icon, a label fetched through LanguageManager by the entry's
 * name id, and a badge area in one of three states. A red text badge wins when Constants.redCut is
 * non-empty and the item has showRed. Otherwise a count badge shows when num is non-zero and the
 * item has showTv. In every other case the badge views are hidden. Each branch sets all the badge
 * views, so a recycled row never keeps an earlier row's state.
 */
package com.ld.sport.ui.main

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager

class NavigationBannerItemAdapter :
    BaseQuickAdapter<Beans.NavigationItemBean, BaseViewHolder>(R.layout.item_navigation_banner) {
    /**
     * Badge count set by the banner adapter; zero turns off the count state.
     */
    var num:Int = 0

    override fun convert(holder: BaseViewHolder, item: Beans.NavigationItemBean) {
        holder.run {
            setImageResource(R.id.iv, item.icon)
            setText(R.id.tv, LanguageManager.getString( item.name))

            // Example: redCut "8" with showRed true shows "8" in the red text and the red image,
            // and hides the icon.
            if (!Constants.redCut.isNullOrEmpty() && item.showRed ) {
                setGone(R.id.tv_red_text, false)
                setText(R.id.tv_red_text, Constants.redCut)
                setVisible(R.id.iv,!item.showRed)
                setGone(R.id.rl, false)
                setGone(R.id.iv_red, false)
            } else if ( num != 0 && item.showTv){
                setGone(R.id.rl, false)
                setGone(R.id.iv_red, true)
                setGone(R.id.tv_red_text, num == 0)
                setText(R.id.tv_red_text, num.toString())
                setVisible(R.id.iv,true)
            }else{
                setGone(R.id.rl, true)
                setGone(R.id.iv_red, true)
                setVisible(R.id.iv, true)
                setGone(R.id.tv_red_text, true)
            }

        }

    }
}
