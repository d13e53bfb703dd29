package com.ld.sport.ui.games

import android.widget.ImageView
import com.ld.sport.R
import razerdp.basepopup.BasePopupWindow

internal class IntlGameSelectPopupArrowResetListener(private val activity: GameWebActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        // Closing the popup turns the dropdown arrow back to its resting angle.
        activity.findViewById<ImageView>(R.id.iv_arrow)!!.rotation = 0f
    }
}
