/*
 * When the popup is dismissed, resets the activity's iv_arrow rotation to zero, returning the
 * arrow to its resting orientation.
 */
package com.ld.sport.ui.games

import android.widget.ImageView

import com.ld.sport.R

import razerdp.basepopup.BasePopupWindow

class GameTypeDismissListener(private val activity: IntlAllCurrentGameActivity) :
    BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
    }
}
