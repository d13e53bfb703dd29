/*
 * Holds the six text views of a week or month card item. They are looked up by id once, when the
 * holder is built, so binding code can set them directly.
 */
package com.ld.sport.ui.preferential.promotions

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R

//周卡、月卡
class MonthWeekHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    var tv_card: TextView = view.findViewById(R.id.tv_card)
    var tv_currency: TextView = view.findViewById(R.id.tv_currency)
    var tv_amount: TextView = view.findViewById(R.id.tv_amount)
    var tv_day: TextView = view.findViewById(R.id.tv_day)
    var tv_day_mine: TextView = view.findViewById(R.id.tv_day_mine)
    //立即购买、以获取vip回馈
    var tv_buy_vip_term: TextView = view.findViewById(R.id.tv_buy_vip_term)
}
