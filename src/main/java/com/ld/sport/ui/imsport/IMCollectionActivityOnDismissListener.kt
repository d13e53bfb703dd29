/*
 * Resets the iv_arrow rotation on IMCollectionActivity to zero whenever the popup it is attached
 * to is dismissed.
 */
package com.ld.sport.ui.imsport

import android.widget.ImageView
import com.ld.sport.R
import razerdp.basepopup.BasePopupWindow

internal class IMCollectionActivityOnDismissListener(private val activity: IMCollectionActivity) :
    BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
    }
}
