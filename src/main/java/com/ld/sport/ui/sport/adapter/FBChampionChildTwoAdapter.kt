/*
 * Fills one grid cell from the first entry of an MksEntity's op list. The cell shows the option
 * name and its odds, or hides both behind the iv_sync icon when the option is not open. A tap on
 * an open option posts a ChampionEventMessage on the default EventBus. The cell is highlighted
 * when Constants.betList already holds a bet with the same id and op type.
 */
package com.ld.sport.ui.sport.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.MksEntity
import com.ld.sport.http.eventbus.ChampionEventMessage
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

//冠军子条目
class FBChampionChildTwoAdapter(url: String) :
    BaseQuickAdapter<MksEntity, BaseViewHolder>(R.layout.item_fb_praent_champion_child_two) {
    var url = ""

    init {
        this.url = url
    }

    override fun convert(helper: BaseViewHolder, item: MksEntity) {
        // Every read of op[0] here needs op to hold at least one entry; an empty list throws.
        helper.setText(R.id.name, item.op[0].nm)
        // With handicap "2" the odds string is shown unchanged. Otherwise one is subtracted and
        // the result is printed with two decimals, so "2.5" shows as "1.50". A non-numeric od
        // makes the BigDecimal constructor throw.
        if (Constants.handicap == "2") {
            helper.setText(R.id.peilv, item.op[0].od)
        } else {
            val ds = BigDecimal(item.op[0].od)
            val s1 = BigDecimal("1")
            val subtract = ds.subtract(s1).toDouble()
            val format = java.lang.String.format("%.2f", subtract)
            helper.setText(R.id.peilv, format)
        }
        // Odds of "0", an ss of "-1", or negative odds (checked below) each hide the name and odds
        // and show iv_sync instead.
        if (item.op[0].od == "0" || item.ss == "-1") {
            helper.setGone(R.id.peilv, true)
            helper.setGone(R.id.name, true)
            helper.setGone(R.id.iv_sync, false)
        } else {
            val od = item.op[0].od
            if (od.toFloat() < 0) {
                helper.setGone(R.id.peilv, true)
                helper.setGone(R.id.name, true)
                helper.setGone(R.id.iv_sync, false)
            } else {
                helper.setGone(R.id.peilv, false)
                helper.setGone(R.id.name, false)
                helper.setGone(R.id.iv_sync, true)
            }


        }

        // The cell counts as selected if any bet has this item's id as a string and the same op
        // ty. The !! throws if a matching-id bet has a null opEntity.
        val SelectNameList = Constants.betList.any { bean ->
            bean.oddsBean.id == item.id.toString() && bean.oddsBean.opEntity!!.ty == item.op[0].ty
        }
        if (!SelectNameList) {
            helper.setBackgroundResource(com.app.main.R.id.ll, R.drawable.fb_shape_corner_guanjun)
            helper.setTextColor(R.id.name, Color.parseColor(Constants.colorSetting))
            helper.setTextColor(R.id.peilv, context.resources.getColor(R.color.color_333333_ffffff))

        } else {
            helper.setBackgroundResource(com.app.main.R.id.ll, R.drawable.bg_cb222f_6)
            helper.setTextColor(R.id.name, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.peilv, context.resources.getColor(R.color.white))
        }

        //玩法的点击
        helper.itemView.setOnClickListener {
            // Uses the same checks as the hidden state above, so only cells whose odds are shown
            // post the message with the item and its view.
            if (item.op[0].od != "0"&&item.ss!="-1") {
                val od = item.op[0].od
                if (od.toFloat()<0){
                    return@setOnClickListener
                }
                EventBus.getDefault().post(ChampionEventMessage(

                    item, helper.itemView
                ))
            }
        }

    }
}
