/*
 * RecyclerView adapter for red-rain promotion rows. Each row shows its start time and times, its
 * red amount after removeZero, and a localized requirement line. Rows alternate between two
 * background colors by position.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.RedRainPromotionBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero

class RedRainPromotionAdapter : BaseQuickAdapter<RedRainPromotionBean.ListDTO,BaseViewHolder>(R.layout.item_help_act_level,null) {
    override fun convert(holder: BaseViewHolder, item: RedRainPromotionBean.ListDTO) {
        // Rows 0, 2, 4 and so on get the f7f7f7/1f1f1f color. Odd rows get ffffff/2c2c2c.
        if (holder.layoutPosition % 2 == 0) {//处理斑马色
            holder.setBackgroundColor(
                com.egab.nhvpbhg.R.id.ll,
                context.resources.getColor(R.color.color_f7f7f7_1f1f1f)
            )
        } else {
            holder.setBackgroundColor(
                com.egab.nhvpbhg.R.id.ll,
                context.resources.getColor(R.color.color_ffffff_2c2c2c)
            )
        }
        // startTime and times are joined with a single space into the level column.
        holder.setText(R.id.tv_level, "${item.startTime} ${item.times}")
        holder.setText(R.id.tv_rescue_proportion, "${item.redAmount.removeZero()}")
        // Only isRedLevel "1" shows the bet-amount requirement. Any other value, null included,
        // shows only the flow multiple. The placeholders are replaced after
        // removeSpacesInsideBraces runs on the template, and the match is case-sensitive.
        if (item.isRedLevel=="1"){
            holder.setText(
                R.id.tv_top_rescue_amount,
                LanguageManager.getString(R.string.redRain_claimBet).removeSpacesInsideBraces().replace("{betAmount}",item.betAmount.removeZero(),false).replace("{flowMultiple}",item.flowMultiple,false)
            )
        }else{
            holder.setText(
                R.id.tv_top_rescue_amount,
                LanguageManager.getString(R.string.redRain_flowMultiple).removeSpacesInsideBraces().replace("{flowMultiple}",item.flowMultiple,false)
            )
        }
    }
}
