/*
 * Rotates the activity's iv_arrow to 180 degrees whenever the popup window it is attached to is
 * dismissed.
 */
package com.ld.sport.ui.sport

import android.widget.ImageView

import com.ld.sport.R

import razerdp.basepopup.BasePopupWindow

internal class LeaguePopupArrowResetListener(private val activity: FBSportMatchDetailsActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.iv_arrow)!!.rotation = 180f
    }
}
