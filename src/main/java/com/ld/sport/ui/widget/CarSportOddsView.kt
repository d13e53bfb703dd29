/*
 * Shows a single odds cell. init inflates the sport odds layout and looks up its top label, odds
 * label and container once. setData then fills them from an OddsBean, so the layout must contain
 * those three ids.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.OddsBean

class CarSportOddsView  @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet)  {
    var tv_top: TextView? = null
    var tv_odds: TextView? = null
    var ll_odds: LinearLayout? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_sport_odds, this)
        tv_top = findViewById(R.id.tv_top)
        tv_odds= findViewById(R.id.tv_odds)
        ll_odds= findViewById(R.id.ll_odds)
    }

    /**
     * tv_top shows getGiveWayShow() and tv_odds shows odds as given. The white text and the
     * background drawable are applied whatever values the bean holds.
     */
    fun setData(oldData: OddsBean) {
        tv_top!!.text = oldData.getGiveWayShow()
        tv_odds!!.text = oldData.odds
        tv_top?.setTextColor(context.resources.getColor(R.color.white))
        tv_odds?.setTextColor(context.resources.getColor(R.color.white))
        ll_odds?.setBackgroundResource(R.drawable.bg_cb222f_3)
    }
}
