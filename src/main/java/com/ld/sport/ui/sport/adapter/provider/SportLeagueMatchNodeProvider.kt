/*
 * Binds a collapsible league header row whose HorizontalScrollView stays in step with a shared
 * prantHorizontal scroller taken from the owning SportFBAdapter or SportFBPopAdapter. The scroller
 * reference is refreshed in onCreateViewHolder and convert, and onViewAttachedToWindow reapplies
 * its offset so reattached rows line up. A full bind sets the name, count, captions and visibility
 * from isopen. A payload bind with EXPAND_COLLAPSE_PAYLOAD animates the arrow and toggles the same
 * views from isExpanded.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.HorizontalScrollView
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
import com.ld.sport.ui.sport.adapter.SportFBPopAdapter
import com.ld.sport.ui.widget.OnItemScrollView
import com.ld.sport.ui.widget.PrantHorizontalScrollView

class SportLeagueMatchNodeProvider : BaseNodeProvider() {
    /**
     * Holds the adapter's shared scroller. It is null until onCreateViewHolder or convert runs,
     * and every !! below relies on it having been set by then.
     */
    var prantHorizontal: PrantHorizontalScrollView? = null
    /**
     * View type 1002 routes these header nodes to this provider.
     */
    override val itemViewType: Int get() {
        return 1002
    }

    /**
     * A row may come back after the shared scroller has moved, so it jumps to the current scrollX,
     * with the vertical offset always 0.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val horizontal = holder.getView<HorizontalScrollView>(R.id.horizontal)
        with(horizontal) {
            scrollTo(prantHorizontal!!.getScrollX(), 0)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Any adapter that is not a SportFBAdapter is cast to SportFBPopAdapter, so attaching this
        // provider to another adapter type throws ClassCastException.
        prantHorizontal = if (getAdapter() is SportFBAdapter) {
            (getAdapter() as SportFBAdapter).prantHorizontal
        } else {
            (getAdapter() as SportFBPopAdapter).prantHorizontal
        }
        val horizontal = holder.getView<HorizontalScrollView>(R.id.horizontal)
        with(horizontal) {
            scrollTo(prantHorizontal!!.getScrollX(), 0)

        }
        return holder
    }

    override val layoutId: Int get() {
        return R.layout.item_sport_match_node
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode
    ) {
        val bean = item as LeagueMatchBean
        helper.setText(R.id.tv_match_name, bean.d_name)
        prantHorizontal = if (getAdapter() is SportFBAdapter) {
            (getAdapter() as SportFBAdapter).prantHorizontal
        } else {
            (getAdapter() as SportFBPopAdapter).prantHorizontal
        }
        val horizontal = helper.getView<HorizontalScrollView>(R.id.horizontal)

        // keep this row and the shared header scrolled to the same position
        prantHorizontal!!.setOnScrollListener(object : OnItemScrollView {
            override fun OnScroll(
                l: Int, t: Int, oldl: Int, oldt: Int
            ) {
                horizontal.scrollTo(l, t)
            }
        })
        with(horizontal) {
            // This completes a two-way link: scrolling the row moves the shared scroller, and the
            // listener above moves rows back. View.scrollTo does nothing when the offset is
            // unchanged, so the echo stops after one round.
            setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                prantHorizontal!!.scrollTo(scrollX, scrollY)
            }
            // Initial sync so a freshly bound row matches the shared scroller; for example, a
            // shared scrollX of 240 puts this row at 240.
            scrollTo(prantHorizontal!!.getScrollX(), 0)
        }
        // isopen drives the collapsed-state styling: the arrow is at 0 degrees when open and 180
        // when closed.
        helper.getView<ImageView>(com.egab.nhvpbhg.R.id.iv_status).rotation = if (bean.isopen)
            0f
        else
            180f


        helper.setBackgroundResource(
            com.egab.nhvpbhg.R.id.ll_root,
            if (bean.isopen)
                R.drawable.bg_f1f1f1_10_stork_top
            else
                R.drawable.bg_f1f1f1_10_stork
        )

        helper.setGone(R.id.bg_line, !bean.isopen)
        // The count is the number of child nodes, or 0 when childNode is null, and it is hidden
        // while the group is open.
        helper.setText(R.id.tv_num, (item.childNode?.size?:0).toString())
        helper.setGone(R.id.tv_num, bean.isopen)
        helper.setGone(R.id.horizontal, !bean.isopen)
        // Column captions depend on the first child's ballId, so list must be non-null and
        // non-empty or this throws. ballId "3" gets the score and half-handicap strings, and any
        // other value gets the AH strings.
        if (bean.list!![0].ballId == "3") {
            helper.setText(R.id.rq_tips, LanguageManager.getString(R.string.universal_score))
            helper.setText(
                R.id.rv_ht_rq,
                LanguageManager.getString(R.string.universal_half_handicap)
            )
        } else {
            helper.setText(R.id.rq_tips, LanguageManager.getString(R.string.sport_ah))
            helper.setText(R.id.rv_ht_rq, LanguageManager.getString(R.string.universal_half_ah))
        }
        helper.itemView.tag = item
    }


    /**
     * Handles partial rebinds. Only EXPAND_COLLAPSE_PAYLOAD is acted on, so a payload bind never
     * refreshes the name, count or captions.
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
     * Mirrors the isopen styling in convert but reads BaseExpandNode.isExpanded, so data must be a
     * BaseExpandNode. With isAnimate the arrow turns over 200 ms with deceleration; otherwise it
     * snaps to the final angle.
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
        // These toggles match convert's isopen branch, so a later full bind produces the same
        // look.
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
