/*
 * Renders the league header rows of the match-result node list, each showing the league name and
 * an arrow whose rotation marks whether the league is expanded. A full bind sets the arrow angle
 * directly. A partial bind that carries the adapter's expand/collapse payload animates the arrow
 * to its new angle instead of rebinding the whole row.
 */
package com.ld.sport.ui.sport.matchresult

import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean
import com.ld.sport.ui.sport.adapter.SportFBAdapter

class FBMatchResultParentNodeProvider : BaseNodeProvider() {
    /**
     * View type 1 sends parent nodes of this type to this provider, while the match rows use a
     * different type.
     */
    override val itemViewType: Int
        get() {
            return 1
        }
    override val layoutId: Int
        get() {
            return R.layout.item_fb_match_result
        }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as FBMatchResultParentListBean
        helper.setText(R.id.tv_match_name, entity.matchName)
        // 0 degrees means expanded and 180 means collapsed, the same angles setArrowSpin animates
        // to, so full and partial binds agree.
        helper.getView<ImageView>(R.id.iv_status).rotation = if (entity.isExpanded) 0f else 180f
    }

    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // Any payload other than the expand/collapse marker is ignored, so a refresh that
            // carries only such payloads leaves the row unchanged.
            if (payload is Int && payload == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                //增量刷新，使用动画变化箭头
                setArrowSpin(helper, data, true)
            }
        }
    }

    /**
     * The node is cast to BaseExpandNode and asserted non-null, so a null or non-expandable node
     * throws. When isAnimate is false the arrow snaps to its angle.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode?, isAnimate: Boolean) {
        val entity = data as BaseExpandNode?
        val arrow = helper.getView<ImageView>(R.id.iv_status)
        if (entity!!.isExpanded) {
            if (isAnimate) {
                // Runs a 200 ms decelerating rotation back to the expanded angle.
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                arrow.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                arrow.rotation = 180f
            }
        }
    }
}
