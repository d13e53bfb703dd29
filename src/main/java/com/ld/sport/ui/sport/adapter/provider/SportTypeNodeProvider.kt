/*
 * Binds the header row of a sport-type group in a node-based list. It labels the row from the ball
 * id, or from the match category when there is no ball id, and picks an icon. It styles the time
 * and match-name texts from a stored sort preference and sets the expand arrow. A full bind sets
 * the arrow from the bean's isopen flag. A partial bind that carries the adapter's expand/collapse
 * payload only animates the arrow from the node's expanded state.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.graphics.Typeface
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.egab.nhvpbhg.R
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.utils.AppSPUtils

/**
 * Registered as a node provider, so its itemViewType of 1001 is what ties nodes of this type to
 * this layout and binder.
 */
class SportTypeNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1001

    override val layoutId: Int
        get() = R.layout.item_sport_type_node

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Any node that is not a TypeMatchBean fails this cast with ClassCastException.
        item as TypeMatchBean
        // The search icon is shown only when isSearch is true.
        helper.setGone(R.id.iv_search, !item.isSearch)
        // Both a null and an empty ballId fall into the category branch.
        if (item.ballId.isNullOrEmpty()) {
            // Label by match category when no ball type is set
            val typeName = when (item.currentType) {
                4 -> LanguageManager.getString(R.string.sport_early)
                1 -> LanguageManager.getString(R.string.sport_rolling)
                3 -> LanguageManager.getString(R.string.today)
                7 -> LanguageManager.getString(R.string.sport_outright)
                2 -> LanguageManager.getString(R.string.sport_parlay)
                else -> ""
            }
            // An unmatched currentType gives an empty label rather than a fallback string.
            helper.setText(R.id.tv_type, typeName)
        } else {
            helper.setText(
                R.id.tv_type,
                FBSportLeagueMatchBeanFactory.getBallName(item.ballId)
            )
        }
        // Ids "1", "5", "13", "3" and "15" each get their own drawable; a null or any other id
        // falls to else and reuses the drawable of id "1".
        when (item.ballId) {
            "1" -> {
                helper.setImageResource(R.id.iv, R.drawable.icon_ft_center)
            }

            "5" -> {
                helper.setImageResource(R.id.iv, R.drawable.icon_tn_center)

            }

            "13" -> {
                helper.setImageResource(R.id.iv, R.drawable.icon_vb_center)

            }

            "3" -> {
                helper.setImageResource(R.id.iv, R.drawable.icon_bk_center)

            }

            "15" -> {
                helper.setImageResource(R.id.iv, R.drawable.icon_tt_center)

            }

            else -> {
                helper.setImageResource(R.id.iv, R.drawable.icon_ft_center)

            }
        }
        // The preference defaults to true when it was never saved. When false, the time is bold in
        // the primary colour and the match name is normal in grey; when true, the two styles swap.
        if (!AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
            helper.setTextColor(
                R.id.tv_time,
                context.resources.getColor(R.color.color_333333_ffffff)
            )
            helper.getView<TextView>(R.id.tv_time).typeface = Typeface.defaultFromStyle(Typeface.BOLD)


            helper.setTextColor(
                R.id.tv_match_name,
                context.resources.getColor(R.color.color_999999)
            )
            helper.getView<TextView>(R.id.tv_match_name).typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)

        } else {
            helper.setTextColor(R.id.tv_time, context.resources.getColor(R.color.color_999999))
            helper.getView<TextView>(R.id.tv_time).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            helper.setTextColor(
                R.id.tv_match_name,
                context.resources.getColor(R.color.color_333333_ffffff)
            )
            helper.getView<TextView>(R.id.tv_match_name).typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)

        }
        // A closed bean shows 0° and an open one 180°.
        helper.getView<ImageView>(R.id.iv_status_all).rotation =
            if (!item.isopen) 0F else 180f

    }

    /**
     * Only the arrow is touched here; payloads other than EXPAND_COLLAPSE_PAYLOAD are ignored, and
     * each matching payload starts the animation again.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, data, true)
            }
        }
    }

    /**
     * The node must be a BaseExpandNode. An expanded node turns the arrow to 0° and a collapsed
     * one to 180°, over 200 ms with deceleration or at once when isAnimate is false.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as BaseExpandNode
        val view = helper.getView<ImageView>(R.id.iv_status_all)
        if (entity.isExpanded) {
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
    }


}
