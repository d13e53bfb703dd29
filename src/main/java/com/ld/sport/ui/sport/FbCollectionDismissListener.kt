/*
 * When the collection popup is dismissed, sets the iv_arrow image's rotation back to 0 degrees.
 */
package com.ld.sport.ui.sport

import android.widget.ImageView

import com.ld.sport.R

import razerdp.basepopup.BasePopupWindow

class FbCollectionDismissListener(private val activity: FBCollectionActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
    }
}
