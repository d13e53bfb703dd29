/*
 * Binds one cell of a sign-in strip that fits seven cells across the screen, and switches icons,
 * background and text color by the item's isSign code.
 */
package com.ld.sport.ui.preferential.promotions

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.MonthWeekBean
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class MonthVipSignAdapter:BaseQuickAdapter<MonthWeekBean.MonthCardDTO.SignListDTO, BaseViewHolder>(R.layout.item_month_vip) {
    override fun convert(holder: BaseViewHolder, item: MonthWeekBean.MonthCardDTO.SignListDTO) {
        // Example: a 1080px wide screen at density 3 turns 40dp into 120px, so each cell is (1080
        // - 120) / 7 = 137px after integer division.
        val width = (context.resources.displayMetrics.widthPixels - CommonUtil.dip2px(context, 40f)) / 7
        holder.itemView.layoutParams.width = width
        // The amount always gets a leading plus sign, so 10 is shown as +10.
        holder.setText(com.egab.nhvpbhg.R.id.tv2,"+${item.signAmount}")
        holder.setText(com.egab.nhvpbhg.R.id.tv1,item.time)
        item.isSign?.let {
            // Code 1 hides iv1 and shows iv; codes 2 and 3 do the reverse and grey the cell,
            // differing only in the icon placed on iv1.
            when(it){
                "1" ->{
                    holder.setGone(R.id.iv1,true)
                    holder.setGone(com.egab.nhvpbhg.R.id.iv,false)
                    // Replacing # with #30 inserts an alpha byte in front of the theme color, so
                    // #FF0000 becomes #30FF0000, a translucent tint; this needs overallColor to be
                    // a six-digit #RRGGBB value.
                    holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll,Color.parseColor(Constants.overallColor.replace("#", "#30")))
                    holder.setTextColor(com.egab.nhvpbhg.R.id.tv2,context.resources.getColor(R.color.color_333333_ffffff))

                }
                "2" ->{
                    holder.setImageResource(R.id.iv1,R.drawable.icon_monthvip_sign)
                    holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll,context.resources.getColor(R.color.color_f5f5f5))
                    holder.setGone(R.id.iv1,false)
                    holder.setGone(com.egab.nhvpbhg.R.id.iv,true)
                    holder.setTextColor(com.egab.nhvpbhg.R.id.tv2,context.resources.getColor(R.color.color_999999))
                }
                "3" ->{
                    holder.setImageResource(R.id.iv1,R.drawable.icon_sign_error)
                    holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll,context.resources.getColor(R.color.color_f5f5f5))
                    holder.setTextColor(com.egab.nhvpbhg.R.id.tv2,context.resources.getColor(R.color.color_999999))
                    holder.setGone(R.id.iv1,false)
                    holder.setGone(com.egab.nhvpbhg.R.id.iv,true)
                }
                else ->{
                    holder.setGone(R.id.iv1,true)
                    holder.setGone(com.egab.nhvpbhg.R.id.iv,false)
                }
            }
        }  ?: kotlin.run {
            holder.setGone(R.id.iv1,true)
            holder.setGone(com.egab.nhvpbhg.R.id.iv,false)
        }
    }

}
