/*
 * Binds one basketball match row of a grouped result list and opens a details screen when the row
 * is tapped. convert loads two logos and names from ts and formats bt as the start time. It takes
 * the totals from the object FBSportLeagueMatchBeanFactory.getFTMoc builds from nsg, then walks
 * nsg again to fill four period columns. The tap handler looks up the row's parent node, so the
 * details activity receives both the row and its group bean.
 */
package com.ld.sport.ui.sport.matchresult

import android.content.Intent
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
 * 篮球 赛果，即时比分
 *
 */

class FBBKMatchResultNodeProvider : BaseNodeProvider() {
    /**
     * Type 3 equals what FBMatchResultAdapter.getItemType returns for sid 3, which routes those
     * rows to this provider.
     */
    override val itemViewType: Int
        get() = 3
    override val layoutId: Int
        get() = R.layout.item_fb_match_result_bk

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val mFbMatchResultBean = item as FBMatchResultListBean
        // ts needs at least two entries: the first fills iv1 and name1, the second fills iv2 and
        // name2.
        Glide.with(context).load(mFbMatchResultBean.ts[0].lurl).placeholder(R.drawable.icon_bk_center)
            .into(holder.getView<ImageView>(R.id.iv1))
        Glide.with(context).load(mFbMatchResultBean.ts[1].lurl).placeholder(R.drawable.icon_bk_center)
            .into(holder.getView<ImageView>(R.id.iv2))
        holder.setText(R.id.name1, mFbMatchResultBean.ts[0].na)
        holder.setText(R.id.name2, mFbMatchResultBean.ts[1].na)
        // bt must be a numeric string, because toLong throws on anything else.
        holder.setText(
            R.id.tv_time,
            DateFormatUtils.getTimeZoneTime(
                mFbMatchResultBean.bt.toLong(),
                Constant.TimeZone,
                DateFormatUtils.getSimpleDateFormat5to16()
            )
        )
        holder.setTextColor(R.id.tv_hold_h, context.resources.getColor(R.color.color_cb222f))
        holder.setTextColor(R.id.tv_hold_c, context.resources.getColor(R.color.color_cb222f))
        val ftMoc = FBSportLeagueMatchBeanFactory.getFTMoc(mFbMatchResultBean.nsg)
        ftMoc?.let {
            val homeScore = it.homeScore
            // A null or empty total prints 0, so homeScore "" shows 0 and "87" shows 87. When
            // getFTMoc returns null, the run block sets both totals to 0.
            holder.setText(
                R.id.tv_hold_h,
                if (homeScore == null || homeScore.isEmpty()) "0" else ftMoc.homeScore
            )
            val awayScore = it.awayScore
            holder.setText(
                R.id.tv_hold_c,
                if (awayScore == null || awayScore.isEmpty()) "0" else ftMoc.awayScore
            )
        } ?: kotlin.run {
            holder.setText(R.id.tv_hold_h, "0")
            holder.setText(R.id.tv_hold_c, "0")
        }

        //默认样子
        holder.setText(R.id.tv_h_first, "--")
        // All eight cells are reset to -- on every bind, so a recycled row never shows the
        // previous match's periods. Any period absent from nsg stays --.
        holder.setText(R.id.tv_c_first, "--")
        holder.setText(R.id.tv_h_two, "--")
        holder.setText(R.id.tv_c_two, "--")
        holder.setText(R.id.tv_h_th, "--")
        holder.setText(R.id.tv_c_th, "--")
        holder.setText(R.id.tv_h_four, "--")
        holder.setText(R.id.tv_c_four, "--")
        if (!mFbMatchResultBean.nsg.isNullOrEmpty()) {
            if (mFbMatchResultBean.sid == 3) {//篮球
                mFbMatchResultBean.nsg.forEach {
                    // pe values 3005, 3006, 3007 and 3008 fill the first, second, third and fourth
                    // columns, with sc[0] in the h cell and sc[1] in the c cell. Other pe values
                    // are skipped, and a repeated pe overwrites the earlier one.
                    when (it.pe) {
                        3005 -> {
                            holder.setText(R.id.tv_h_first, it.sc[0].toString())
                            holder.setText(R.id.tv_c_first, it.sc[1].toString())
                        }
                        3006 -> {
                            holder.setText(R.id.tv_h_two, it.sc[0].toString())
                            holder.setText(R.id.tv_c_two, it.sc[1].toString())
                        }
                        3007 -> {
                            holder.setText(R.id.tv_h_th, it.sc[0].toString())
                            holder.setText(R.id.tv_c_th, it.sc[1].toString())
                        }
                        3008 -> {
                            holder.setText(R.id.tv_h_four, it.sc[0].toString())
                            holder.setText(R.id.tv_c_four, it.sc[1].toString())
                        }
                    }
                }
            }
        }
        // layoutPosition is read when the tap happens, so findParentNode resolves the group from
        // the row's current place in the list even if rows moved after binding.
        holder.itemView.setOnClickListener {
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
