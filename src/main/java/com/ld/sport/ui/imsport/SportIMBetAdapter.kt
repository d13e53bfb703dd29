/*
 * Reuses the parent bet-slip binding for IM bets and then adjusts three views per row. It always
 * hides the reservation view, shows the sign tips only in a multi-bet parlay, and picks the
 * odds-format label.
 */
package com.ld.sport.ui.imsport

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.fbbet.SportFBBetAdapter

class SportIMBetAdapter : SportFBBetAdapter() {

    override fun convert(holder: BaseViewHolder, item: BetBean) {
        super.convert(holder, item)
        holder.setGone(R.id.tv_reservation, true)

        // The tips need both parlay mode and at least two bets, so a parlay holding one bet hides
        // them.
        if (isParlay && data.size > 1) {
            holder.setGone(R.id.tv_sign_tips, false)
        } else {
            holder.setGone(R.id.tv_sign_tips, true)
        }
        // The Hong Kong label appears only in parlay mode when Constants.handicap is "1" and the
        // bet is not a champion bet. Every other case, including all non-parlay rows, shows
        // European.
        if (isParlay) {
            holder.setText(
                R.id.tv_handicap,
                if (Constants.handicap == "1" && !item.isChampion) LanguageManager.getString(
                    R.string.sport_hong_kong_plate
                ) else LanguageManager.getString(R.string.sport_european_plate)
            )
        } else {
            holder.setText(
                R.id.tv_handicap,
                LanguageManager.getString(R.string.sport_european_plate)
            )
        }
    }
}
