/*
 * Draws FAQ question rows, view type 1001, and turns a tap into an expand or collapse of that row.
 * A full bind sets the number, the title and the arrow angle with no animation. The tap passes
 * SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD to the adapter, which comes back through the payload
 * convert so only the arrow is animated. Both paths read the node's isExpanded flag through
 * setArrowSpin.
 */
package com.ld.sport.ui.me.rule

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.sport.adapter.SportFBAdapter

class TechnicalSupportTitleProvider : BaseNodeProvider() {
    /**
     * Must equal the 1001 that TechnicalSupportAdapter.getItemType returns for
     * TechnicalSupportTitleBean.
     */
    override val itemViewType: Int
        get() = 1001
    override val layoutId: Int
        get() = R.layout.item_technical_support_title

    /**
     * TechnicalSupportTitleBean and LotteryTitleBean fill the same views; a node of another class
     * leaves the row's old contents in place.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        when(item){
            is Beans.TechnicalSupportTitleBean -> {
                helper.setText(R.id.tv_num,item.num)
                helper.setText(R.id.tv_title,item.title)
                setArrowSpin(helper, item, false)
            }
            is Beans.LotteryTitleBean -> {
                helper.setText(R.id.tv_num,item.num)
                helper.setText(R.id.tv_title,item.title)
                setArrowSpin(helper, item, false)
            }
        }
    }

    /**
     * Only redraws the arrow, not the text, and ignores any payload other than
     * EXPAND_COLLAPSE_PAYLOAD.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, data, true)
            }
        }
    }

    /**
     * Expanded means 0° and collapsed means 180°; animated turns take 200 ms and slow down toward
     * the end.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        // The node must be a BaseExpandNode, or this cast throws.
        val entity = data as BaseExpandNode
        val imageView = helper.getView<ImageView>(R.id.iv_status)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(0f).start()
            } else {
                imageView.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(180f).start()
            } else {
                imageView.rotation = 180f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val adapter = getAdapter() as BaseNodeAdapter
        // Expands or collapses with animation and notifies the adapter, passing the payload so
        // this row gets a partial rebind.
        adapter.expandOrCollapse(position, true, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)

    }

}
