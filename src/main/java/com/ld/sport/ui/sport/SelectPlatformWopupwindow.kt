/*
 * Shows a popup offering two platforms, with labels taken from Constants.nameFB and
 * Constants.nameIM. Each label is visible only when its flag is on, and the iv view only when both
 * are. Tapping a label passes 0 for the first or 1 for the second to success, then dismisses the
 * popup. The default success does nothing.
 */
package com.ld.sport.ui.sport

import android.content.Context
import android.view.View
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import razerdp.basepopup.BasePopupWindow

class SelectPlatformWopupwindow(mContext: Context,
                                success:(Int)->Unit={}) : BasePopupWindow(mContext) {
    var mContext = mContext
    var success= success
    init {
        setContentView(R.layout.layout_select_platform_popup)

    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<TextView>(R.id.tv_name).setText(Constants.nameFB)
        findViewById<TextView>(R.id.tv_name1).setText(Constants.nameIM)
        findViewById<TextView>(R.id.tv_name).visibility= if (Constants.isFb) View.VISIBLE else  View.GONE
        findViewById<TextView>(R.id.tv_name1).visibility=if (Constants.isIM) View.VISIBLE else  View.GONE
        if (Constants.isFb && Constants.isIM){
            findViewById<View>(R.id.iv).visibility=View.VISIBLE
        }else{
            findViewById<View>(R.id.iv).visibility=View.GONE
        }
        // The index passed to success is fixed by which view was tapped, whether or not the other
        // option is shown.
        findViewById<TextView>(R.id.tv_name).setOnClickListener {
            success.invoke(0)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_name1).setOnClickListener {
            success.invoke(1)
            dismiss()
        }

    }


    // Adds nothing beyond the base cleanup.
    override fun onDestroy() {
        super.onDestroy()
    }
}
