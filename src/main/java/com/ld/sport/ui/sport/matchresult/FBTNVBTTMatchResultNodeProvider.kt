/*
 * Binds one finished match row in the result list and opens a details screen when the row is
 * tapped. It loads both team logos with a placeholder chosen by sport id, then shows the team
 * names and the start time converted to the configured time zone. The scores come from the match's
 * score data, with "--" wherever a value is missing. On tap it looks up the row's parent league
 * node, so the details screen receives both the match and its league.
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

class FBTNVBTTMatchResultNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() {
            return 4
        }
    override val layoutId: Int
        get() {
            return R.layout.item_fb_match_result_tt_vb_tn
        }

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val it = item as FBMatchResultListBean
        // sid picks the placeholder. Ids 3, 5, 13 and 15 have their own icons, and any other id
        // uses icon_ft_center.
        val res =  when (it.sid) {
                3 -> R.drawable.icon_bk_center
                5 -> R.drawable.icon_tn_center
                13 -> R.drawable.icon_vb_center
                15 -> R.drawable.icon_tt_center
                else -> R.drawable.icon_ft_center
        }
        // ts is read at indexes 0 and 1, so every match must carry at least two team entries or
        // binding throws.
        Glide.with(context).load((it.ts[0]).lurl)
            .placeholder(res)
            .into(holder.getView<ImageView>(R.id.iv1))
        Glide.with(context).load((it.ts[1]).lurl)
            .placeholder(res)
            .into(holder.getView<ImageView>(R.id.iv2))
        holder.setText(R.id.name1, it.ts[0].na)
        holder.setText(R.id.name2, it.ts[1].na)
        holder.setText(
            R.id.tv_time,
            DateFormatUtils.getTimeZoneTime(
                it.bt,
                Constant.TimeZone,
                DateFormatUtils.getSimpleDateFormat5to16()
            )
        )
        // Both score texts are set to the same red before the values are filled in.
        holder.setTextColor(
            R.id.tv_hold_h,
            context.resources.getColor(R.color.color_cb222f)
        )
        holder.setTextColor(
            R.id.tv_hold_c,
            context.resources.getColor(R.color.color_cb222f)
        )
        // When getFTMoc returns null, both score fields show "--". Otherwise each side that is
        // null or empty shows "--" on its own.
        FBSportLeagueMatchBeanFactory.getFTMoc(it.nsg)?.let {
            holder.setText(R.id.tv_hold_h, it.homeScore.let { hs ->
                if (hs.isNullOrEmpty()) "--" else it.homeScore
            })
            holder.setText(R.id.tv_hold_c, it.awayScore.let { hs ->
                if (hs.isNullOrEmpty()) "--" else it.awayScore
            })
        } ?: kotlin.run {
            holder.setText(R.id.tv_hold_h, "--")
            holder.setText(R.id.tv_hold_c, "--")
        }
        holder.itemView.setOnClickListener {
            val intent = Intent(context, FBMatchResultDetailsActivity::class.java)
            intent.putExtra("data", item as Serializable)
            // findParentNode maps the row's layout position to the index of its league row. That
            // row is cast to FBMatchResultParentListBean and sent under the "prantData" key
            // alongside the match itself under "data".
            getAdapter()!!.let { ad ->
                intent.putExtra(
                    "prantData",
                    ad.data[ad.findParentNode(holder.layoutPosition)]!!   as FBMatchResultParentListBean
                )
            }
            context.startActivity(intent)
        }
    }

    /**
     * Reads the string as epoch milliseconds and formats it as month-day hour:minute in the
     * default time zone. A non-numeric string throws NumberFormatException.
     */
    private fun utcToCst(utc: String): String {
        val sdf = SimpleDateFormat("MM-dd HH:mm")
        val lt = utc.toLong()
        val date = Date(lt)
        return sdf.format(date)
    }

}
