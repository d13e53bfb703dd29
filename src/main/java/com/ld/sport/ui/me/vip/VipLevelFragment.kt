/*
 * Fills a VIP level page from a level bean plus the weekly and monthly gift days. Amounts are
 * formatted with the app's decimal format and trimmed by removeZero, and localized labels get the
 * day inserted. Rows are removed from the layout when their values are too large or zero. All of
 * this runs in onViewCreated against views found through requireView(). Each removal detaches the
 * TextView's parent row from its container, so it happens once per created view.
 */
package com.ld.sport.ui.me.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import java.text.DecimalFormat

class VipLevelFragment(
    var data: UserVipBaen.VipLevelBean,
    var weekDate: String,
    var monthDate: String
) : BaseFragment() {
    /**
     * Fragments recreated by the framework need a no-argument constructor. This one supplies an
     * empty bean and empty day strings.
     */
    constructor() : this(UserVipBaen.VipLevelBean(), "", "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vip_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One format, with getToFixed decimal places, serves every amount. It is also passed to
        // removeItemAndSetData, so the zero check parses text with the same format that printed
        // it.
        val format: DecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())

        requireView().findViewById<TextView>(R.id.tv_vip).text = data.vipName
        requireView().findViewById<TextView>(R.id.tv_touzhu_tips).text =
            LanguageManager.getString(R.string.user_vip_points)
        requireView().findViewById<TextView>(R.id.tv_tv_retain_level).text =
            format.format(data.relegationAmount.toDouble()).removeZero()
        requireView().findViewById<TextView>(R.id.tv_reacharge_amount).text =
            format.format(data.depositAmount.toDouble()).removeZero()
        requireView().findViewById<TextView>(R.id.tv_retain_level_condition).text =
            LanguageManager.getString(R.string.vip_relegation_condition_valid_bets_reached_within_30_days)
        requireView().findViewById<TextView>(R.id.tv_bet_amount).text =
            format.format(data.betAmount.toDouble()).removeZero()
        requireView().findViewById<TextView>(R.id.tv_draw_count).text = data.drawCount
        requireView().findViewById<TextView>(R.id.tv_draw_amount).text =
            format.format(data.drawAmount.toDouble()).removeZero()
        // The replace only matches the exact text {day}, so the localized string goes through
        // removeSpacesInsideBraces first.
        requireView().findViewById<TextView>(R.id.tv_week_gift_tips).text =
            LanguageManager.getString(R.string.vip_weekly_gift_money_available).removeSpacesInsideBraces().replace(
                "{day}",
                weekDate
            )
        requireView().findViewById<TextView>(R.id.tv_month_gift_tips).text =
            LanguageManager.getString(R.string.vip_moon_gift_available).removeSpacesInsideBraces().replace(
                "{day}",
                monthDate
            )

        // Either limit removes both the draw-count and draw-amount rows. For example, drawCount
        // "10000" gives 10000.0, which is at least 10000.0, so both rows are dropped even if the
        // amount is small.
        if (data.drawCount.zeroToDouble() >= 10000.0 || data.drawAmount.zeroToDouble() >= 1000000000) {
            (requireView().findViewById<TextView>(R.id.tv_draw_count).parent.parent as ViewGroup)
                .removeView(requireView().findViewById<TextView>(R.id.tv_draw_count).parent as View)
            (requireView().findViewById<TextView>(R.id.tv_draw_amount).parent.parent as ViewGroup)
                .removeView(requireView().findViewById<TextView>(R.id.tv_draw_amount).parent as View)
        }

        // Each bonus row is shown only when its formatted amount parses to a non-zero value;
        // otherwise the row is removed.
        removeItemAndSetData(
            requireView().findViewById(R.id.tv_pro_amount),
            format.format(data.proAmount.toDouble()).removeZero(), format
        )
        removeItemAndSetData(
            requireView().findViewById(R.id.tv_month_amount),
            format.format(data.monthAmount.toDouble()).removeZero(), format
        )
        removeItemAndSetData(
            requireView().findViewById(R.id.tv_week_amount), format.format(data.weekAmount.toDouble()).removeZero(), format
        )
        removeItemAndSetData(
            requireView().findViewById(R.id.tv_sign_amount),
            format.format(data.signAmount.toDouble()).removeZero(), format
        )
        // The name and the localized suffix are joined with no separator between them.
        requireView().findViewById<TextView>(R.id.tv_vip_tips).text =
          data.vipName+ LanguageManager.getString(R.string.user_vip_exclusive)

    }

    // Shows the amount, or removes the row holding tv when the amount is missing or zero
    fun removeItemAndSetData(tv: TextView, amount: String?,showDecimalFormat: DecimalFormat) {
        // The formatted text is parsed back, so 0 formatted as "0" parses to 0.0 and the row goes.
        // DecimalFormat.parse throws ParseException on text it cannot read. Removal assumes tv's
        // parent is the row and the grandparent is a ViewGroup.
        if (amount == null || showDecimalFormat.parse(amount).toDouble()==0.0) {
            (tv.parent.parent as ViewGroup).removeView(tv.parent as View)
        } else {
            tv.text = amount
        }
    }

}
