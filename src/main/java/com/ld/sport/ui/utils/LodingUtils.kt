/*
 * Shows and hides a single shared loading dialog. The dialog cannot be cancelled and uses a custom
 * progress layout.
 */
package com.ld.sport.ui.utils

import android.app.Activity
import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.ld.sport.R

class LodingUtils {
    companion object {
        /**
         * Only the most recent dialog is kept here. A second showLoading replaces the reference,
         * so dissmiss closes only the newer dialog.
         */
        private var dialog: MaterialDialog? = null
        fun showLoading(context: Context) {
            dialog = MaterialDialog(context)
                .cancelable(false)
                .cornerRadius(12F)
                .customView(R.layout.custom_progress_dialog_view, noVerticalPadding = true)
                .maxWidth(R.dimen.dialog_width)
            // The context must be an Activity. If that Activity is finishing, the dialog is built
            // but not shown.
            if (!(context as Activity).isFinishing) {
                dialog?.show()
            }
        }

        fun dissmiss() {
            dialog?.dismiss()
        }
    }
}
