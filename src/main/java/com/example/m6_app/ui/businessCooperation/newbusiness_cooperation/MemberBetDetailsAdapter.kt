/*
 * Binds one bet detail row. Order number, time, game, account and VIP name are shown as given. The
 * payout, bet and valid bet amounts are formatted with the shared display format, with no
 * trailing-zero trimming. The payout text is then coloured by its sign.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody

class MemberBetDetailsAdapter : BaseQuickAdapter<HttpBody.GameReportDetailsBean, BaseViewHolder>(R.layout.item_member_bet_details) {
    override fun convert(holder: BaseViewHolder, item: HttpBody.GameReportDetailsBean) {
        val decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(R.id.tv_order, item.fundsn)
        holder.setText(R.id.tv_bet_time, item.time)
        holder.setText(R.id.tv_game_service, item.game)
        holder.setText(R.id.tv_account, item.account)
        // A vip_level with no entry in Constants.vipName shows an empty string instead of null.
        holder.setText(R.id.tv_level, Constants.vipName[item.vip_level] ?: "")
        holder.setText(R.id.tv_payout,decimalFormat.format(item.payout.toDouble()))
        holder.setText(R.id.tv_beat_money,decimalFormat.format(item.beat_money.toDouble()))
        holder.setText(R.id.tv_valid_betamt,decimalFormat.format(item.valid_betamt.toDouble()))
        // The sign test uses the raw payout, not the formatted text. Above zero gets one fixed
        // colour, below zero gets another, and exactly zero falls back to the color_222222
        // resource.
        if(item.payout.toFloat()>0){
            holder.setTextColor(R.id.tv_payout, Color.parseColor("#08BA98"))
        }else if(item.payout.toFloat()<0){
            holder.setTextColor(R.id.tv_payout, Color.parseColor("#EE3D57"))
        }else {
            holder.setTextColor(R.id.tv_payout,context.resources.getColor(R.color.color_222222))
        }
    }
}
