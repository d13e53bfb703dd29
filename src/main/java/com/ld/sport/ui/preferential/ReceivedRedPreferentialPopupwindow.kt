/*
 * Popup that announces a received red envelope amount, optionally tied to a game name. The
 * constructor sets the layout, and onViewCreated finds the views, fills in the amount and texts,
 * and makes both the outer container and the close icon dismiss it.
 */
package com.ld.sport.ui.preferential

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageManager

import razerdp.basepopup.BasePopupWindow

class ReceivedRedPreferentialPopupwindow(var mContext: Context, var amount: String, var gameName: String) :
    BasePopupWindow(mContext) {
    private var tv_amount: TextView? = null
    private var tv: TextView? = null

    init {
        setContentView(R.layout.layout_receive_redrain_success_dialog)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tv_amount = findViewById(R.id.tv_amount)
        tv = findViewById(R.id.tv)
        val decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        findViewById<TextView>(R.id.tv_tips).let {
            // A null or empty game name hides this line and selects the general title set below;
            // otherwise the game-specific title is used.
            it.visibility = if (gameName.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.text = gameName
        }
        // Tapping anywhere on the parent container closes the popup, the same as the close icon.
        findViewById<View>(R.id.ll_parent).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        tv_amount?.text = decimalFormat.format(amount.toDouble())
        tv?.text = LanguageManager.getString(if (gameName.isNullOrEmpty()) R.string.exclusive_red_envelope else R.string.game_exclusive_red_envelope)
    }


}
