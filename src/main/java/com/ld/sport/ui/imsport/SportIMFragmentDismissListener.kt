/*
 * Turns the fragment's iv_arrow_right image back to 180 degrees whenever the popup it listens to
 * closes.
 */
package com.ld.sport.ui.imsport

import android.widget.ImageView

import com.ld.sport.R

import razerdp.basepopup.BasePopupWindow

class SportIMFragmentDismissListener(private val fragment: SportIMFragment): BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        fragment.requireView().findViewById<ImageView>(R.id.iv_arrow_right).rotation = 180F
    }
}
