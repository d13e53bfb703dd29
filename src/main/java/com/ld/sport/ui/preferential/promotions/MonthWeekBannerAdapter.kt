/*
 * Feeds a banner of week or month cards. Each page shows the currency, card name, term, amount and
 * a total of sign days, and isMonth picks month wording with 30 days or week wording with 7. Pages
 * whose isBuy is "1" use the dark text color and clear tv_day_mine. Other pages use grey text, put
 * the sport_my string before the card name, replace the term with the days string and show the
 * sign list size in tv_day_mine.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.MonthWeekBean
import com.ld.sport.ui.language.LanguageManager
import com.youth.banner.adapter.BannerAdapter

class MonthWeekBannerAdapter(var mContext: Context, var mDatas: List<MonthWeekBean.MonthCardDTO>): BannerAdapter<MonthWeekBean.MonthCardDTO, MonthWeekHolder>(mDatas){
    /**
     * Read only at bind time, so pages already bound keep the old wording until they are bound
     * again.
     */
    var isMonth = false
    /**
     * Appends rather than replaces; the list given to the constructor must really be mutable, or
     * the cast or addAll throws.
     */
    fun updateData(data: List<MonthWeekBean.MonthCardDTO>) {
        (mDatas  as MutableList<MonthWeekBean.MonthCardDTO>).addAll(data)
        notifyDataSetChanged()
    }
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): MonthWeekHolder {
        // attachToRoot is false because the banner attaches each page view itself.
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_banner_moth_vip, parent, false)
        return MonthWeekHolder(itemView)
    }

    override fun onBindView(
        holder: MonthWeekHolder?,
        data: MonthWeekBean.MonthCardDTO?,
        position: Int,
        size: Int
    ) {
        // A null item leaves the page as the recycled holder last showed it.
        data?.let {
            val decimalFormat =  Constants.getDefaultDecimalFormat(Constants.getToFixed())
            holder?.tv_currency?.text = Constant.CURRENCY_TYPE
            holder?.tv_card?.text = LanguageManager.getString(if (isMonth) R.string.cardPromo_monthCard else R.string.cardPromo_weekCard)
             // The buy_vip_term template gets 30 for a month card and 7 for a week card.
             holder?.tv_buy_vip_term?.text = String.format(LanguageManager.getString(R.string.buy_vip_term),if (isMonth) 30 else 7)
             // A null cardAmount formats as 0.
             holder?.tv_amount?.text = decimalFormat?.format(it.cardAmount?.toDouble() ?: 0)
             // Example: a sign list of 30 entries shows "/30" followed by the sport_days string,
             // and a null list shows "/0".
             holder?.tv_day?.text = "/"+(it.signList?.size ?: 0)+LanguageManager.getString(R.string.sport_days)
            if (data.isBuy == "1") {
                // Clearing is needed because holders are reused, and a bought page could otherwise
                // keep a count left by an unbought one.
                holder?.tv_day_mine?.text= ""
                holder?.tv_amount?.setTextColor(mContext.resources.getColor(R.color.color_333333_ffffff))
                holder?.tv_currency?.setTextColor(mContext.resources.getColor(R.color.color_333333_ffffff))
                holder?.tv_day?.setTextColor(mContext.resources.getColor(R.color.color_333333_ffffff))
            } else {
                holder?.tv_amount?.setTextColor(mContext.resources.getColor(R.color.color_919191))
                holder?.tv_currency?.setTextColor(mContext.resources.getColor(R.color.color_919191))
                holder?.tv_day?.setTextColor(mContext.resources.getColor(R.color.color_919191))
                // This overwrites the tv_card text set above, and the next line overwrites the
                // term text.
                holder?.tv_card?.text = LanguageManager.getString(R.string.sport_my)+LanguageManager.getString(if (isMonth) R.string.cardPromo_monthCard else R.string.cardPromo_weekCard)
                holder?.tv_buy_vip_term?.text = LanguageManager.getString(R.string.sport_days)

                holder?.tv_day_mine?.text = kotlin.run {
                    (data.signList?.size ?: 0).toString()
                }
            }
        }
    }
}
