/*
 * Binds a collapsible league header row with view type 1003 and chooses its column caption strings
 * from the first child match's ballId. A full bind styles the row from isopen. A payload bind
 * carrying EXPAND_COLLAPSE_PAYLOAD animates the arrow and restyles the row from isExpanded. Unlike
 * the 1002 provider, it keeps no shared horizontal scroller.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.adapter.SportFBAdapter

class SportLeagueMatchPingPangNodeProvider : BaseNodeProvider() {

    override val itemViewType: Int get() {
        return 1003
    }

    override val layoutId: Int get() {
        return R.layout.item_sport_match_pingpang_node
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode
    ) {
        val bean = item as LeagueMatchBean
        helper.setText(R.id.tv_match_name, bean.d_name)
        // list must hold at least one match. ballId "5" gets the innings-total caption, and every
        // other value gets the sum caption.
        if (bean.list!![0].ballId == "5") {
            helper.setText(
                R.id.dx_tips,
                LanguageManager.getString(R.string.sport_total_number_of_innings)
            )
        } else {
            helper.setText(R.id.dx_tips, LanguageManager.getString(R.string.universal_sum))
        }
        // Only "15", "5" and "13" set rq_tips, so any other ballId leaves whatever text the layout
        // or the recycled view already had.
        when (bean.list!![0].ballId) {
            "15" -> {
                helper.setText(R.id.rq_tips, LanguageManager.getString(R.string.sport_ah))
            }
            "5" -> {
                helper.setText(R.id.rq_tips, LanguageManager.getString(R.string.universal_ju))
            }
            "13" -> {
                helper.setText(R.id.rq_tips, LanguageManager.getString(R.string.universal_score))
            }
        }

        helper.getView<ImageView>(com.egab.nhvpbhg.R.id.iv_status).rotation =
            if (bean.isopen) 0f else 180f
        // Shows the child count, or 0 when childNode is null, and keeps it visible only while the
        // group is collapsed.
        helper.setText(R.id.tv_num, (item.childNode?.size ?: 0).toString())
        helper.setGone(R.id.tv_num, bean.isopen)
        helper.setGone(R.id.horizontal, !bean.isopen)
        helper.itemView.tag = item
        helper.setBackgroundResource(
            com.egab.nhvpbhg.R.id.ll_root,
            if (bean.isopen)
                R.drawable.bg_f1f1f1_10_stork_top
            else
                R.drawable.bg_f1f1f1_10_stork
        )
        helper.setGone(R.id.bg_line, !bean.isopen)
    }


    /**
     * Acts only on EXPAND_COLLAPSE_PAYLOAD, running once for each occurrence in payloads, and
     * ignores other payload values.
     */
    override fun convert(
        helper: BaseViewHolder,
        data: BaseNode,
        payloads: List<Any>,
    ) {
        for (payload in payloads) {
            if (payload is Int && payload == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, data, true)
            }
        }
    }

    /**
     * data must be a BaseExpandNode. The animated rotation takes 200 ms with deceleration, the
     * non-animated branch snaps, and the views toggled afterwards match convert's isopen styling.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as BaseExpandNode
        val arrow = helper.getView<ImageView>(com.egab.nhvpbhg.R.id.iv_status)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                arrow.rotation = (0f)
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                arrow.rotation = (180f)
            }
        }
        helper.setGone(R.id.tv_num, entity.isExpanded)
        helper.setGone(R.id.horizontal, !entity.isExpanded)
        helper.setBackgroundResource(
            com.egab.nhvpbhg.R.id.ll_root,
            if (entity.isExpanded)
                R.drawable.bg_f1f1f1_10_stork_top
            else
                R.drawable.bg_f1f1f1_10_stork
        )
        helper.setGone(R.id.bg_line, !entity.isExpanded)
    }

}
