/*
 * Draws one odds button: a top label with the handicap text from `getGiveWayShow()` and the odds
 * value on a background. `setData` treats the button as selected when `Constants.betList` holds a
 * bet with the same odds id and the same `opEntity.ty`, and colors it to match. It then calls
 * `showOddsOrLock` to color the odds by rise or fall against the previous value. A null new or old
 * bean resets the neutral style and shows a lock icon. The lock bitmap is built once per view
 * during init.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.OddsBean
import com.ld.sport.ui.utils.SizeUtils

class SportOddsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    LinearLayout(
        context, attributeSet
    ) {
    var tv_top: TextView? = null
    var tv_odds: TextView? = null
    var ll_odds: LinearLayout? = null

    /**
     * A 13dp square copy of the lock drawable, used by the `ImageSpan` in `showOddsOrLock`.
     */
    private var oddsLockBitmap: Bitmap? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_sport_odds, this)
        if (oddsLockBitmap == null) {
            oddsLockBitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                    context.resources, R.drawable.oddslock
                ),
                SizeUtils.dp2px(context, 13f), SizeUtils.dp2px(context, 13f), true
            )
        }

        tv_top = findViewById(R.id.tv_top)
        tv_odds = findViewById(R.id.tv_odds)
        ll_odds = findViewById(R.id.ll_odds)
    }

    /**
     * `isDraw` affects only the top label color when the button is not selected: grey instead of
     * `Constants.colorSetting`.
     */
    fun setData(newData: OddsBean?, oldData: OddsBean?, isDraw: Boolean = false) {


        newData?.let {
            tv_top!!.text = it.getGiveWayShow()
            //判断是否选中
            val b = Constants.betList.any { item ->
                item.oddsBean.id == it.id && item.oddsBean.opEntity!!.ty == it.opEntity!!.ty
            }
            if (b) {//按钮选中

                tv_top!!.setTextColor(context.resources.getColor(R.color.white))
                ll_odds!!.setBackgroundResource(R.drawable.bg_cb222f_3)
            } else {
                if (isDraw) {
                    tv_top!!.setTextColor(context.resources.getColor(R.color.color_999999))
                } else {
                    tv_top!!.setTextColor(Color.parseColor(Constants.colorSetting))
                }

                ll_odds!!.setBackgroundResource(R.drawable.bg_f7f7f7_3)
            }
            // With no previous data, the styling just applied is overridden even for a selected
            // button: grey label, neutral background and a lock. For example, the first bind of a
            // live bet shows a lock.
            if (oldData != null)
                showOddsOrLock(it.odds, oldData.odds, b)
            else {
                tv_top!!.setTextColor(context.resources.getColor(R.color.color_999999))
                tv_odds!!.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                ll_odds!!.setBackgroundResource(R.drawable.bg_f7f7f7_3)
                showOddsOrLock("0.00", "0.00")
            }
        } ?: apply {
            tv_top!!.setTextColor(context.resources.getColor(R.color.color_999999))
            tv_odds!!.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
            ll_odds!!.setBackgroundResource(R.drawable.bg_f7f7f7_3)
            showOddsOrLock("0.00", "0.00")
        }
    }

    fun showOddsOrLock(newOdds: String, oldOdds: String, isSelect: Boolean = false) {
        tv_odds!!.text = newOdds
        // These zero spellings and the empty string count as no odds and show the lock; for
        // example "1.85" is shown as a number, while "0.000" is shown as a lock.
        if (newOdds.isNotEmpty() && newOdds != "0.00" && newOdds != "0.000" && newOdds != "0" && newOdds != "0.0") {
            tv_top!!.visibility = View.VISIBLE
            val newValue = newOdds.toDouble()
            val oldValue = oldOdds.toDouble()
            // For example, with old odds "1.85", new "1.90" is colored `teal_200`, new "1.80" is
            // colored `color_22bf80`, and an equal value uses white when selected.
            if (newValue > oldValue) {

                tv_odds!!.setTextColor(context.resources.getColor(R.color.teal_200))
            } else if (newValue < oldValue) {

                tv_odds!!.setTextColor(context.resources.getColor(R.color.color_22bf80))
            } else {

                if (isSelect) {

                    tv_odds!!.setTextColor(context.resources.getColor(R.color.white))
                } else {
                    tv_odds!!.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
            }
        } else {
            // The four characters of "icon" are entirely covered by the image span, replacing the
            // odds text set above; the top label is hidden while locked.
            val spannableString = SpannableString("icon")
            spannableString.setSpan(
                ImageSpan(context, oddsLockBitmap!!), 0,
                4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tv_odds!!.text = spannableString
            tv_top!!.visibility = View.GONE
        }
    }
}
