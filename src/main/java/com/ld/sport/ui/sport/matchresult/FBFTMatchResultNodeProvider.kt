/*
 * Binds one football match row of a grouped result list and opens a details screen when its ll
 * view is tapped. convert fills the logos, names and start time from the bean. It then reads
 * half-time and full-time scores, red and yellow cards and corners from the object
 * FBSportLeagueMatchBeanFactory.getFTMoc builds from nsg. When that object is null, every count
 * view is hidden and all four scores show 0. The tap handler passes the row and its parent group
 * bean to FBMatchResultDetailsActivity.
 */
package com.ld.sport.ui.sport.matchresult

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.fb.FBMatchResultListBean
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.DateFormatUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 足球 赛果，即时比分
 *
 */

class FBFTMatchResultNodeProvider : BaseNodeProvider() {
    /**
     * Type 2 equals what FBMatchResultAdapter.getItemType returns for sid 1.
     */
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_fb_match_result_ft

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val bean = item as FBMatchResultListBean
        // Index 0 of ts feeds iv1 and name1, and index 1 feeds iv2 and name2, so ts needs two
        // entries.
        Glide.with(context).load(bean.ts[0].lurl).placeholder(R.drawable.icon_ft_center).into(holder.getView<ImageView>(R.id.iv1))
        Glide.with(context).load(bean.ts[1].lurl).placeholder(R.drawable.icon_ft_center).into(holder.getView<ImageView>(R.id.iv2))
        holder.setText(R.id.name1, bean.ts[0].na)
        holder.setText(R.id.name2, bean.ts[1].na)
        // bt must be a numeric string for toLong to parse it.
        holder.setText(
            R.id.tv_time,
            DateFormatUtils.getTimeZoneTime(
                bean.bt.toLong(),
                Constant.TimeZone,
                DateFormatUtils.getSimpleDateFormat5to16()
            )
        )
        holder.setTextColor(R.id.tv_hold_h, context.resources.getColor(R.color.color_cb222f))
        holder.setTextColor(R.id.tv_hold_c, context.resources.getColor(R.color.color_cb222f))
        val ftMoc = FBSportLeagueMatchBeanFactory.getFTMoc(bean.nsg)
        ftMoc?.let {
            // When getFTMoc returns an object, a null or empty score shows --, so hhs "" shows --
            // while "1" shows 1. Only a null result falls back to 0, in the run block below.
            val homeHalfScore = it.hhs
            holder.setText(
                R.id.tv_half_h,
                if (homeHalfScore == null || homeHalfScore.isEmpty()) "--" else ftMoc.hhs
            )
            val awayHalfScore = ftMoc.ahs
            holder.setText(
                R.id.tv_half_c,
                if (awayHalfScore == null || awayHalfScore.isEmpty()) "--" else ftMoc.ahs
            )
            val homeScore = ftMoc.homeScore
            holder.setText(
                R.id.tv_hold_h,
                if (homeScore == null || homeScore.isEmpty()) "--" else ftMoc.homeScore
            )
            val awayScore = ftMoc.awayScore
            holder.setText(
                R.id.tv_hold_c,
                if (awayScore == null || awayScore.isEmpty()) "--" else ftMoc.awayScore
            )
            //host_redcard
            val homeRedCards = ftMoc.hrc
            // Each of the four card views shows only when its count is non-empty and not "0", so
            // hrc "2" shows 2 while "0" hides the view. The else branch hides the view again so a
            // recycled row never keeps an old count.
            if (homeRedCards != null && homeRedCards.isNotEmpty() && ftMoc.hrc != "0") {
                holder.setGone(R.id.host_redcard, false)
                holder.setText(R.id.host_redcard, ftMoc.hrc)
            } else {
                holder.setGone(R.id.host_redcard, true)
            }
            //custom_redcard
            val awayRedCards = ftMoc.arc
            if (awayRedCards != null && awayRedCards.isNotEmpty() && ftMoc.arc != "0") {
                holder.setGone(R.id.custom_redcard, false)
                holder.setText(R.id.custom_redcard, ftMoc.arc)
            } else {
                holder.setGone(R.id.custom_redcard, true)
            }
            //黄牌
            val homeYellowCards = ftMoc.hyc
            if (homeYellowCards != null && homeYellowCards.isNotEmpty() && ftMoc.hyc != "0") {
                holder.setGone(R.id.tv_h_yellow, false)
                holder.setText(R.id.tv_h_yellow, ftMoc.hyc)
            } else {
                holder.setGone(R.id.tv_h_yellow, true)
            }
            val awayYellowCards = ftMoc.ayc
            if (awayYellowCards != null && awayYellowCards.isNotEmpty() && ftMoc.ayc != "0") {
                holder.setGone(R.id.tv_c_yellow, false)
                holder.setText(R.id.tv_c_yellow, ftMoc.ayc)
            } else {
                holder.setGone(R.id.tv_c_yellow, true)
            }
            //角球
            val homeCorners = ftMoc.hcn
            // Corners show only when hcn is non-empty, and a missing acn is written as 0, so hcn
            // "5" with acn null gives 5-0. A non-empty acn with an empty hcn still hides both
            // corner views.
            if (homeCorners != null && homeCorners.isNotEmpty()) {
                holder.setGone(R.id.im_jiaoqiu, false)
                holder.setGone(R.id.tv_croner_score, false)
                val awayCorners = ftMoc.acn
                if (awayCorners == null || awayCorners.isEmpty()) {
                    holder.setText(R.id.tv_croner_score, "${ftMoc.hcn}-0")
                } else {
                    holder.setText(R.id.tv_croner_score, "${ftMoc.hcn}-${ftMoc.acn}")
                }
            } else {
                holder.setGone(R.id.im_jiaoqiu, true)
                holder.setGone(R.id.tv_croner_score, true)
            }


        } ?: kotlin.run {
            // Every optional view is hidden here as well, because a recycled holder may still show
            // views made visible for another match.
            holder.setGone(R.id.im_jiaoqiu, true)
            holder.setGone(R.id.tv_croner_score, true)
            holder.setGone(R.id.tv_h_yellow, true)
            holder.setGone(R.id.tv_c_yellow, true)
            holder.setGone(R.id.host_redcard, true)
            holder.setGone(R.id.custom_redcard, true)
            holder.setText(R.id.tv_half_h, "0")
            holder.setText(R.id.tv_half_c, "0")
            holder.setText(R.id.tv_hold_h, "0")
            holder.setText(R.id.tv_hold_c, "0")
        }
        // Only the ll view takes the tap. layoutPosition is read at tap time, and findParentNode
        // gives the index of this row's group in the adapter data, which is cast to
        // FBMatchResultParentListBean.
        holder.getView<View>(R.id.ll).setOnClickListener {
            // 方式一：直接进行跳转
            val intent = Intent(context, FBMatchResultDetailsActivity::class.java)
            intent.putExtra("data", item as Serializable)
            intent.putExtra("prantData", getAdapter()!!.data[getAdapter()!!.findParentNode(holder.layoutPosition)] as FBMatchResultParentListBean as Serializable)
            context.startActivity(intent)
        }
    }

    private fun utcToCst(utc: String): String {
        val resultFormat = SimpleDateFormat("MM-dd HH:mm")
        return resultFormat.format(Date(utc.toLong()))
    }
}
