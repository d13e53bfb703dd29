/*
 * Inflates the bet order score layout into itself and adds no behaviour, so everything shown comes
 * from that layout.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ld.sport.R

class BetOrderScoreView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bet_order_score, this)

    }
}
