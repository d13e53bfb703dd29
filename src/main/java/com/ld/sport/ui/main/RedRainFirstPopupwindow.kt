/*
 * Shows a popup whose content layout is set in the constructor and whose views are wired in
 * onViewCreated. Tapping the background image runs success and tapping the close icon runs cancle,
 * and either one then dismisses the popup. The background picture is loaded inside the
 * ImageUrlUtils.getLogoUrl callback rather than directly.
 */
package com.ld.sport.ui.main

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.ImageUrlUtils

import razerdp.basepopup.BasePopupWindow

class RedRainFirstPopupwindow(
    var mContext: Context,
    var success: () -> Unit = {},
    var cancle: () -> Unit = {}
) :
    BasePopupWindow(mContext) {
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The success lambda runs before dismiss, so it executes while the popup is still showing.
        findViewById<View>(R.id.iv_bg).setOnClickListener {
            success()
            dismiss()
        }
        // Swallows clicks so they don't reach the views behind the popup
        findViewById<LinearLayout>(com.egab.nhvpbhg.R.id.ll_parent).setOnClickListener { }
        findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_close).setOnClickListener {
            cancle()
            dismiss()
        }
        // The same default drawable serves as both placeholder and error image, so the view shows
        // it until Constants.redRainPopupImg loads or if that load fails.
        ImageUrlUtils.getLogoUrl(mContext){
            Glide.with(mContext)
                .load(Constants.redRainPopupImg)
                .placeholder(R.drawable.bg_redrain_def)
                .error(R.drawable.bg_redrain_def)
                .into(findViewById<ImageView>(R.id.iv_bg))
        }

    }

    init {
        setContentView(R.layout.layout_redrain_first)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
