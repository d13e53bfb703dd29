/*
 * Turns the match details activity's iv_arrow image back to 180 degrees whenever the watched popup
 * is dismissed.
 */
package com.ld.sport.ui.imsport

import android.widget.ImageView
import com.ld.sport.R
import razerdp.basepopup.BasePopupWindow

class TitleClickPopupArrowResetListener(private val activity: IMSportMatchDetailsActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.iv_arrow).rotation = 180f
    }
}
