/*
 * Shows a companion view only while a text field holds text, re-checking after each edit.
 */
package com.ld.sport.ui.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class TextWatcherCleanIconVisibilityUtils {
    companion object {
        fun textWatcherCleanIconVisibility(et: TextView, view: View) {

            et.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Null or empty text sets GONE, so the view also gives up its layout space;
                // nothing is set when the listener is added, so the view keeps its initial state
                // until the first edit.
                override fun afterTextChanged(s: Editable?) {
                    if (TextUtils.isEmpty(s?.toString())) {
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                    }
                }

            })
        }
    }
}
