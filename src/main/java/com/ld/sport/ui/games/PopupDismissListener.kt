package com.ld.sport.ui.games

import android.widget.ImageView

import com.ld.sport.R

import razerdp.basepopup.BasePopupWindow

/**
 * Resets the iv_arrow view in the activity to rotation 0 when the popup is dismissed.
 */
class PopupDismissListener(val activity: AllCurrentGameActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.iv_arrow).rotation=0F
    }

}
