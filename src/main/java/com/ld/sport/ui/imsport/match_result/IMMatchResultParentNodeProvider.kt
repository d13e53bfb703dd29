/*
 * Binds the parent rows of the match-result tree list, one per competition. A full bind writes the
 * cleaned competition name and sets the status arrow at once: 0 degrees when the node is expanded,
 * 180 when collapsed. A rebind that carries the expand/collapse payload turns the arrow to the
 * same angles with an animation.
 */
package com.ld.sport.ui.imsport.match_result

import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.imbean.IMMatchResultBean
import com.ld.sport.ui.sport.adapter.SportFBAdapter

class IMMatchResultParentNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() =            1
    override val layoutId: Int
        get() =  R.layout.item_fb_match_result

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws ClassCastException if a node of another class reaches this view type.
        val entity: IMMatchResultBean.CompetitionsBean = item as IMMatchResultBean.CompetitionsBean
        // The regex match and every asterisk are removed. The selection listener cleans names the
        // same way, so its selected names match this title.
        helper.setText(
            R.id.tv_match_name,entity.competitionName.replace(
                Regex("VS\\s*-\\s*IM\\s*独家"),""
            ).replace("*","")
        )
        val imageView = helper.getView<ImageView>(com.egab.nhvpbhg.R.id.iv_status)
        imageView.rotation = if (entity.isExpanded) 0f else 180f
    }


    /**
     * Only an Int payload equal to EXPAND_COLLAPSE_PAYLOAD starts the arrow animation. Any other
     * payload leaves the row as it is.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, data, true)
            }
        }
    }

    /**
     * The target angle follows isExpanded: 0 when expanded, 180 when collapsed. With isAnimate the
     * arrow turns there from its current angle over 200 ms and slows toward the end; otherwise it
     * jumps straight to the angle.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as BaseExpandNode
        val imageView = helper.getView<ImageView>(com.egab.nhvpbhg.R.id.iv_status)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                imageView.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                imageView.rotation = 180f
            }
        }
    }
}
