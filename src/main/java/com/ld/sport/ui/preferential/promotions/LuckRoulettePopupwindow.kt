/*
 * Shows the outcome of one wheel draw in a popup. isWinning picks the body text, the title and the
 * center picture together. On a win, remark carries the prize text from the draw answer: it is
 * appended to the body and formatted into the title. On a no-win, fixed strings are shown and
 * remark is not used.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

import razerdp.basepopup.BasePopupWindow

class LuckRoulettePopupwindow(
    var mContext: Context,
    var isWinning: Boolean,
    var remark:String
    ): BasePopupWindow(mContext) {

    init {
        setContentView(R.layout.layout_lucky_roulette)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<TextView>(R.id.tv_content).text =
                if (isWinning){
                    LanguageManager.getString(R.string.prize_won_congrats) + remark
                }else{
                    LanguageManager.getString(R.string.prize_not_won_sorry)
                }

        findViewById<TextView>(R.id.tv_title).text =
            if (isWinning) {
                String.format(LanguageManager.getString(R.string.lucky_roulette_congratulationsWin), remark)
            } else {
                LanguageManager.getString(R.string.lucky_roulette_noWin)
            }
        findViewById<ImageView>(R.id.iv_center).setImageResource(if (isWinning) R.drawable.icon_lucky_pic1 else R.drawable.icon_lucky_pic2)
        // Closing only dismisses the popup, because the activity re-enabled its start button
        // before showing it.
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
