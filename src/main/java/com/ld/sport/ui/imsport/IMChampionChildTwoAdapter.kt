/*
 * Binds one outright selection cell, with a name and odds, inside the two-column grid built by
 * IMChampionTwoAdapter. Each bind resolves the odds, hides them behind a sync icon when the cell
 * is locked, and highlights the cell when the shared Constants.betList already holds this
 * selection. Taps on unlocked cells go out on the default EventBus as a ChampionEventMessage.
 */
package com.ld.sport.ui.imsport

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.eventbus.ChampionEventMessage
import com.ld.sport.http.imbean.ImSportEventBean.EventsBean.MarketLinesBean.WagerSelectionsBean
import org.greenrobot.eventbus.EventBus

class IMChampionChildTwoAdapter(var url: String) :
    BaseQuickAdapter<WagerSelectionsBean, BaseViewHolder>(R.layout.item_fb_praent_champion_child_two) {
    /**
     * Set by the parent before data is loaded; when true every cell shows the sync icon and
     * ignores taps.
     */
    var isLocked = false

    override fun convert(helper: BaseViewHolder, item: WagerSelectionsBean) {
        helper.setText(R.id.name, item.selectionName)
        // Reads the first odds entry at Constants.oddsLevel, falling back to key "A"; a missing
        // value becomes "0".
        val odds = item.oddsList.firstOrNull()?.oddsValues!!.get(Constants.oddsLevel
            ?: "A") ?: "0"
        helper.setText(R.id.peilv, odds)

        // Zero, negative or locked odds count as unavailable, so the name and odds are hidden and
        // the sync icon is shown.
        if (odds == "0" || isLocked || odds.toFloat() < 0) {
            helper.setGone(R.id.peilv, true)
            helper.setGone(R.id.name, true)
            helper.setGone(R.id.iv_sync, false)
        } else {
            helper.setGone(R.id.peilv, false)
            helper.setGone(R.id.name, false)
            helper.setGone(R.id.iv_sync, true)
        }

        var betBean: BetBean? = null
        // The first slip entry whose ty matches this wagerSelectionId wins.
        for (i in 0 until Constants.betList.size) {
            val it = Constants.betList[i]
            if (it.oddsBean.opEntity?.ty == item.wagerSelectionId.toString()) {
                betBean = it
                break
            }
        }
        if (betBean == null) {
            helper.setBackgroundResource(com.egab.nhvpbhg.R.id.ll, R.drawable.fb_shape_corner_guanjun)
            helper.setTextColor(R.id.name, Color.parseColor(Constants.colorSetting))
            helper.setTextColor(R.id.peilv, context.resources.getColor(R.color.color_333333_ffffff))
        } else {
            helper.setBackgroundResource(com.egab.nhvpbhg.R.id.ll, R.drawable.bg_cb222f_6)
            helper.setTextColor(R.id.name, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.peilv, context.resources.getColor(R.color.white))
        }
        helper.itemView.setOnClickListener {
            if (odds == "0" || isLocked || odds.toFloat() < 0) {
                return@setOnClickListener
            }
            EventBus.getDefault().post(ChampionEventMessage(item as BaseNode, helper.itemView))
        }
    }
}
