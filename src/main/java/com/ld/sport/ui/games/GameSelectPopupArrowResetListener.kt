/*
 * Resets the activity's arrow icon to zero rotation when the attached popup is dismissed,
 * returning it to its unrotated state.
 */
package com.ld.sport.ui.games

import android.widget.ImageView
import com.ld.sport.R
import razerdp.basepopup.BasePopupWindow

internal class GameSelectPopupArrowResetListener(private val activity: GameWebActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.iv_arrow)!!.rotation = 0f
    }
}
