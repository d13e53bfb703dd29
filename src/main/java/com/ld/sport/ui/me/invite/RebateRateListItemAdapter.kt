/*
 * Binds each rebate-rate row: the level, the brokerage amount formatted to a fixed number of
 * decimal places, the rebate money as supplied, and a background that alternates by row position.
 * The number format is fetched again on every bind, so the field only holds the formatter of the
 * latest bound row.
 */
package com.ld.sport.ui.me.invite

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.config.Constants.overallColor
import com.ld.sport.config.Constants.toFixed
import com.ld.sport.http.bean.RebateRateBean
import com.ld.sport.ui.language.LanguageManager
import java.math.RoundingMode
import java.text.DecimalFormat

class RebateRateListItemAdapter(layoutResId: Int) : BaseQuickAdapter<RebateRateBean, BaseViewHolder>(layoutResId) {
    /**
     * Null until the first convert call assigns it; convert reads it with !! only after that
     * assignment.
     */
    private var decimalFormat: DecimalFormat? = null
    init {
        decimalFormat?.roundingMode = RoundingMode.DOWN //設置捨去模式
    }

    override fun convert(helper: BaseViewHolder, item: RebateRateBean) {
        // The number of decimal places comes from Constants.toFixed, so changing that value
        // changes every amount in rows bound afterwards.
        decimalFormat = Constants.getDefaultDecimalFormat(toFixed)
        helper.getView<TextView>(R.id.tv_level).text = item.level
        val revenue = LanguageManager.getString(R.string.meiwanfanyong)
        val stringBuilder: CharSequence = revenue + ":" + decimalFormat!!.format(item.brokerage.toDouble()) + LanguageManager.getString(R.string.currency_unit)
        val style = SpannableString(stringBuilder)
        val span = ForegroundColorSpan(Color.parseColor(overallColor))
        //粗体
        val styleSpan = StyleSpan(Typeface.BOLD)
        style.setSpan(span, revenue.length, style.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        style.setSpan(styleSpan, revenue.length, style.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //粗体span
        helper.getView<TextView>(R.id.tv_performance_range).text = decimalFormat!!.format(item.brokerage.toDouble())
        val rebateD = item.money.toDouble()
        // revealMoney is shown exactly as given; it does not go through the formatter used for
        // brokerage.
        helper.setText(R.id.tv_rebate, item.revealMoney)
        // Stripes by adapter position: rows 0, 2 and 4 get color_ffffff_000000, and rows 1 and 3
        // get color_ebebeb.
        if (helper.layoutPosition % 2 == 0) {
            helper.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_ffffff_000000))
        } else {
            helper.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_ebebeb))
        }
    }
}
