/*
 * Shows the no-win popup for a newcomer roulette draw. The count passed in is decremented once
 * when the view is created. While draws remain, the text shows how many are left and the button
 * only closes. At zero it shows the newcomer message and the button opens the recharge list.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.utils.removeSpacesInsideBraces

import razerdp.basepopup.BasePopupWindow

class LuckNewMenberPopupwindow(    var mContext: Context,
                                   var num: Int
):BasePopupWindow(mContext) {
    init {
        setContentView(R.layout.layout_lucky_newmenber_nolucky)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The decrement comes before any use, so a num of 3 shows 2 left, while a num of 1 reaches
        // zero and takes the recharge path.
        num--
        val msg = if (num != 0) LanguageManager.getString(R.string.lucky_roulette_no_win_left)
            .removeSpacesInsideBraces().replace("{count}", "${num}") else LanguageManager.getString(
            R.string.lucky_roulette_no_win_newcomer
        )
        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_content).text = msg
        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_title).text =
            LanguageManager.getString(R.string.lucky_roulette_noWin)
        findViewById<TextView>(R.id.tv_close).text = LanguageManager.getString(
            if (num == 0) R.string.go_recharge else R.string.lucky_roulette_continueDraw
        )
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            // Only an exact zero after the decrement leads to recharge.
            if (num != 0) {
                dismiss()
            } else {
                RechargeListActivity.startRechargeListActivity(mContext)
                dismiss()
            }
        }
    }
}
