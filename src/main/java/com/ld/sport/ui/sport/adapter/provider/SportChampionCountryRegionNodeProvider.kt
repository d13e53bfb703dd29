/*
 * Draws an expandable country or region header in the champion list. Expanded shows the arrow at 0
 * degrees, a top-rounded background and the bg_line divider. Collapsed shows the arrow at 180
 * degrees, the full rounded background and no divider. A full bind sets these at once. A bind
 * carrying SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD animates the arrow over 200 ms and updates the
 * background and divider.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.host.app.R
import com.ld.sport.http.ChampionCountryBean
import com.ld.sport.ui.sport.adapter.SportFBAdapter

class SportChampionCountryRegionNodeProvider : BaseNodeProvider() {
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as ChampionCountryBean
        helper.setText(R.id.tv_name, bean.countryName)
        // On a full bind the arrow jumps straight to its angle with no animation, so a recycled
        // row never shows a half-finished turn.
        helper.getView<ImageView>(R.id.iv_status).rotation = if (bean.isExpanded) 0f else 180f
        if (bean.isExpanded) {
            helper.setBackgroundResource(R.id.ll_root,com.ld.sport.R.drawable.bg_f1f1f1_10_stork_top)
        } else {
            helper.setBackgroundResource(R.id.ll_root,com.ld.sport.R.drawable.bg_f1f1f1_10_stork)
        }
        // The divider is visible only while the node is expanded.
        helper.setGone(com.ld.sport.R.id.bg_line,bean.isExpanded.not())
    }
    /**
    　* 如果设置了此方法则触发payload更新对应的项，否则只会使用convert方法刷新
    　*/
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        // Only the payload equal to EXPAND_COLLAPSE_PAYLOAD causes an update. Any other payload
        // leaves the row as it was, because this override replaces the full convert for binds that
        // carry payloads.
        for (payload in payloads) {
            if (payload is Int && payload == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用动画
                setArrowSpin(helper, data, true)
                continue
            }
        }
    }
    /**
     * The target angle is 0 when expanded and 180 when collapsed. The animation runs from the
     * arrow's current rotation, so each toggle turns it half a circle.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val node = data as BaseExpandNode
        val view = helper.getView<ImageView>(R.id.iv_status)
        if (node.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(view).setDuration(200)
                        .setInterpolator(DecelerateInterpolator()).rotation(0f).start()
            } else {
                view.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(view).setDuration(200)
                        .setInterpolator(DecelerateInterpolator()).rotation(180f).start()
            } else {
                view.rotation = 180f
            }
        }
        // These rules match convert, so a payload update and a full rebind leave the row in the
        // same state. The background and divider change at once, with no animation.
        if (node.isExpanded) {
            helper.setBackgroundResource(R.id.ll_root,com.ld.sport.R.drawable.bg_f1f1f1_10_stork_top)
        } else {
            helper.setBackgroundResource(R.id.ll_root,com.ld.sport.R.drawable.bg_f1f1f1_10_stork)
        }
        helper.setGone(com.ld.sport.R.id.bg_line,node.isExpanded.not())
    }
    /**
     * This provider is used for nodes whose item type is 1.
     */
    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return com.ld.sport.R.layout.item_sport_champion_country_region
    }
}
