/*
 * Builds a title-bar widget: at construction it inflates a coin and balance layout into itself and
 * caches the child views, which callers reach through read-only getters.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ld.sport.R

/**
 * The null default for attributeSet lets the view be built from code as well as from XML.
 */
class TitleRightCoinView(context: Context, attributeSet: AttributeSet?=null) : LinearLayout(context, attributeSet) {
    var ll_coin: LinearLayout?=null
    var iv_head_pic: ImageView?=null
    var tv_balance: TextView?=null
    var iv_coin: ImageView?=null
    var tv_home_giveaway: TextView?=null
    var llCoinListener: View.OnClickListener?=null

    init {
        // Inflating with this as root must come first, because the findViewById lookups below only
        // see children once attached.
        LayoutInflater.from(context).inflate(R.layout.layout_title_right_coin, this)
        ll_coin = findViewById(com.egab.nhvpbhg.R.id.ll_coin)
        iv_head_pic = findViewById(R.id.iv_head_pic)
        tv_balance = findViewById(com.egab.nhvpbhg.R.id.tv_balance)
        iv_coin = findViewById(com.egab.nhvpbhg.R.id.iv_coin)
        tv_home_giveaway = findViewById(R.id.tv_home_giveaway)
    }

    /**
     * The getters return the cached fields, which stay null if an id is missing from the inflated
     * layout.
     */
    val headPicView: ImageView?
        get() = iv_head_pic

    val headCoinView: LinearLayout?
        get() = ll_coin

    val tvBalanceView: TextView?
        get() = tv_balance
    val ivCoinView: ImageView?
        get() = iv_coin

    val homeGiveawayView: TextView?
        get() = tv_home_giveaway


}
