/*
 * Binds the lottery tree's child-title rows, view type 1003, and turns their arrow to show whether
 * the row is open. A full bind sets the number and title and snaps the arrow into place. A partial
 * bind carrying SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD animates the arrow instead. A click asks
 * the owning adapter to toggle the row and passes that same payload, so the refresh reaches the
 * payload overload and the arrow turns smoothly instead of jumping.
 */
package com.ld.sport.ui.me.rule

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.sport.adapter.SportFBAdapter

class LotteryTitleProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1003
    override val layoutId: Int
        get() = R.layout.item_lottery_bet_title

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity: Beans.LotteryTitleChildBean = item as Beans.LotteryTitleChildBean
        helper.setText(R.id.tv_num, entity.num)
        helper.setText(R.id.tv_title, entity.title)
        setArrowSpin(helper, item, false)
    }

    /**
     * Payloads other than the expand/collapse value are ignored, so such a partial refresh leaves
     * the row unchanged.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads)
            if (payload is Int && payload == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, data, true)
            }
    }

    /**
     * An expanded row shows the arrow at 0°, a collapsed row at 180°. The animated path eases into
     * the same angles over 200 ms.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as BaseExpandNode
        val arrow = helper.getView<ImageView>(R.id.iv_status)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(arrow).setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                arrow.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(arrow).setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                arrow.rotation = 180f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // The `!!` throws if the provider is not attached to an adapter. The position comes from
        // the clicked holder, so it addresses the row the user tapped.
        getAdapter()!!.expandOrCollapse(
            position, true, true,
            SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
        )
    }

}
