/*
 * Fills one row of a placed-bet list from a BetBean. It formats the stake and potential win with
 * the shared decimal format, then picks which status views show from isParlayBean and the st code.
 * It then builds the bet-type and game lines from oddsBean.opEntity, picks a sport icon by ballId,
 * and shows either the teams and score or an outright label. Last come the odds and a handicap
 * label chosen from item.of. isParlayBean is adapter-wide state read on every bind, so set it
 * before the rows are bound.
 */
package com.ld.sport.ui.sport.fbbet

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.zeroToDouble

class SportFBBetWaitAdapter : BaseQuickAdapter<BetBean, BaseViewHolder>(R.layout.item_sport_fb_bet_wait) {
    /**
     * When true, every row hides progress, status and ll_bet whatever its st value, because this
     * branch is checked before st.
     */
    var isParlayBean = false
    override fun convert(holder: BaseViewHolder, item: BetBean) {
        val df = Constants.getShowDecimalFormat(Constants.toFixed)
        val amount = df.format(item.betAmount.zeroToDouble())
        holder.setText(R.id.tv_amount, amount)
        holder.setText(R.id.tv_maybe_win, df.format(item.maybeWin.zeroToDouble()))
        if (isParlayBean) {
            holder.setGone(R.id.progressBar, true)
            holder.setGone(R.id.tv_status, true)
            holder.setGone(R.id.ll_bet, true)
        } else if (item.st == 0 || item.st == 1) {
            //等待
            holder.setGone(R.id.progressBar, true)
            holder.setGone(R.id.tv_status, true)
        } else {
            holder.setGone(R.id.progressBar, true)
            //如果只有一注 不显示状态
            if (data.size != 1) {
                holder.setVisible(R.id.tv_status, true)
            }
            // Any st outside 0, 1, 4 and 5 (for example 2 or 3) falls through to the failed label.
            if (item.st == 5 || item.st == 4) {
                holder.setText(R.id.tv_status, LanguageManager.getString(R.string.sport_successful_bet))
            } else {
                holder.setText(R.id.tv_status, LanguageManager.getString(R.string.sport_bet_failed))
            }
        }
        // opEntity is force-unwrapped below, so a null opEntity throws NullPointerException during
        // binding.
        val op = item.oddsBean.opEntity
        //玩法
        holder.setText(
            R.id.tv_bet_type, StringBuilder().append(LanguageManager.getString(R.string.betting))
                .append(':').append(
                    if(TextUtils.isEmpty(op!!.na))op.nm
                    else op.na + if(op.li.isNullOrEmpty()) "" else " ${op.li}"
                ).toString()
        )
        //比赛状态
        holder.setText(
            R.id.tv_ball_play_type, " " +
                    (if (item.inPlay) LanguageManager.getString(R.string.sport_rolling)
                    else "") +
                            " " + op.gameName
        )
        //球种
        val ivBally = holder.getView<ImageView>(R.id.iv_ball_type)
        // Ball ids without a branch clear the icon.
        when (item.ballId) {
            "1" -> {
                ivBally.setImageResource(R.drawable.icon_ft)
            }
            "3" -> {
                ivBally.setImageResource(R.drawable.icon_bk)
            }
            "5" -> {
                //网球
                ivBally.setImageResource(R.drawable.icon_tn)
            }
            "13" -> {
                //排球
                ivBally.setImageResource(R.drawable.icon_vb)
            }
            "15" -> {
                ivBally.setImageResource(R.drawable.icon_tt)
            }
            else -> {
                // Clearing is needed because holders are recycled, and without it a reused row
                // would keep the previous item's icon.
                ivBally.setImageDrawable(null)
            }
        }
        //赛事名
        holder.setText(R.id.tv_match_name, item.matchName)
        //是否是冠军赛事
        if (item.isChampion) {
            // Outright bets have no two sides, so the teams-and-score text is replaced by a single
            // label.
            holder.setText(
                R.id.tv_team_score, "${LanguageManager.getString(R.string.sport_outright_betting)}"
            )
        } else {
            holder.setText(
                R.id.tv_team_score,
                "${item.homeName} vs ${item.awayName} (${item.score})"
            )
        }
        //赔率
        holder.setText(R.id.tv_odds, "@" + item.oddsBean.odds)
        //盘口
        holder.setText(
            R.id.tv_handicap, if (item.of.toString() == "2") {
                // of is compared by its string form, so only a value printing as "2" picks this
                // label; anything else, including null, which prints "null", shows the other
                // label.
                LanguageManager.getString(R.string.sport_hong_kong_plate)
            } else {
                LanguageManager.getString(R.string.sport_european_plate)
            }
        )
    }
}
