package com.ld.sport.ui.sport.bet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

/**
 * Parlay plans of the legacy 188 waiting sheet, on the FB parlay waiting row layout. The sheet
 * passes placeholder items, so each row shows the layout as it is.
 */
class Sport188BetParlayWaitAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sport_fb_bet_parlay_wait) {
    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
