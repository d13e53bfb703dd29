/*
 * Lists parlay plans read-only, showing the type label, odds, a fixed handicap label, and the
 * stake and winnings taken from the betAmount and maybeWin that the editable parlay adapter writes
 * into the same BetParlayBean.
 */
package com.ld.sport.ui.sport.fbbet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.BetParlayBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero

import java.text.DecimalFormat

/**
 * 投注详情-》串法方案适配器
 */
class SportFBBetParlayWaitAdapter :
    BaseQuickAdapter<BetParlayBean, BaseViewHolder>(R.layout.item_sport_fb_bet_parlay_wait) {

    /**
     * Decimal places passed to the display format for both amounts.
     */
    var coinFixed: Int = 2

    override fun convert(holder: BaseViewHolder, item: BetParlayBean) {



        // Uses the same label rule as the editable adapter, e.g. in=2, sn=0 with 3 items gives
        // "2*3", the strand text, then "2".
        holder.setText(R.id.tv_parlay_type,
            "${item.sos.`in`}*${if (item.sos.sn == 0) data.size else item.sos.sn}${
                LanguageManager.getString(
                    R.string.strand
                )
            }" +
                    "${if (item.sos.sn == 0) item.sos.`in` else "1"}")
        holder.setText(R.id.tv_odds, "@${item.sos.sodd}")


        holder.setText(
            R.id.tv_handicap,
            LanguageManager.getString(R.string.sport_european_plate)
        )
        val decimalFormat: DecimalFormat = Constants.getShowDecimalFormat(coinFixed)

        // The principal is the per-unit stake times sos.in, e.g. betAmount "10" with in 3 shows
        // 30.
        val betAmount = decimalFormat.format(item.betAmount.toDouble() * item.sos.`in`)

        val removeZero = betAmount.removeZero()

        // Only the principal goes through removeZero; the winning amount is shown exactly as the
        // format gives it.
        holder.setText(
            R.id.tv_bet_detail, LanguageManager.getString(R.string.sport_principal) + ": " +
                    "${removeZero}  ${LanguageManager.getString(R.string.sport_winning_amount)}: ${
                        decimalFormat.format(item.maybeWin.toDouble())
                    }"
        )
    }

}
