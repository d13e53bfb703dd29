/*
 * Draws one champion-bet option cell from an MksEntity, using only its first option for the name
 * and the odds. It hides the odds and shows iv_sync when the odds are "0" or negative, or when ss
 * is "-1". It highlights the cell when Constants.betList already holds a bet with the same id and
 * option ty. A tap on a cell that can be bet on posts a ChampionEventMessage through EventBus.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.MksEntity
import com.ld.sport.http.eventbus.ChampionEventMessage
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

class FBChampionThirdProvider() : BaseNodeProvider() {
    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val entity = data as MksEntity
        // Only op[0] is read, so an empty op list throws here.
        helper?.setText(R.id.name, entity.op[0].nm)
        // When handicap is "2" the raw odds are shown; otherwise one is subtracted and the result
        // is shown at two decimals, for example "1.85" becomes "0.85". The format follows the
        // default locale.
        if (Constants.handicap == "2") {
            helper?.setText(R.id.peilv, entity.op[0].od)
        } else {
            val a: BigDecimal = BigDecimal(entity.op[0].od)
            helper?.setText(R.id.peilv, "%.2f".format(a.minus(BigDecimal("1")).toDouble()))
        }
        helper?.getView<ImageView>(com.host.app.R.id.iv)!!.visibility = View.GONE
        val od = entity.op[0].od
        // Both toFloat here and BigDecimal above throw on odds text that is not a number.
        if (entity.op[0].od == "0" || "-1" == entity.ss||od.toFloat()<0) {
            helper?.setGone(R.id.peilv, true)
            helper?.setGone(R.id.iv_sync,false)
        } else {
                helper?.setGone(R.id.peilv, false)
                helper?.setGone(R.id.iv_sync, true)
        }
        // firstOrNull stops at the first match, so opEntity!! is only evaluated on entries up to
        // that match.
        val beanIndex = Constants.betList.firstOrNull {
            it.oddsBean.id == entity.id.toString() && it.oddsBean.opEntity!!.ty == entity.op[0].ty
        }
        if (beanIndex == null) {
            helper.setBackgroundResource(com.host.app.R.id.ll, R.drawable.fb_shape_corner_guanjun)
            helper.setTextColor(R.id.name, Color.parseColor(Constants.overallColor))
            helper.setTextColor(R.id.peilv, context.resources.getColor(R.color.color_333333_ffffff))
        } else {
            helper.setBackgroundResource(com.host.app.R.id.ll, R.drawable.bg_cb222f_6)
            helper.setTextColor(R.id.name, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.peilv, context.resources.getColor(R.color.white))
        }
        //选中
        helper.itemView.setOnClickListener {
            if (entity.op[0].od == "0" || "-1" == entity.ss||entity.op[0].od.toFloat()<0){
                return@setOnClickListener
            }
            EventBus.getDefault().post(ChampionEventMessage(data,helper.itemView))
        }
    }

    /**
     * This provider is used for nodes whose item type is 2.
     */
    override val itemViewType: Int get() {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.item_fb_champion_detail
    }
}
