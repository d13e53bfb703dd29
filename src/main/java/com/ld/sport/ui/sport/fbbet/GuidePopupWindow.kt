/*
 * Shows the guide layout as a popup tied to a fragment and sizes its pointer to match the anchor
 * view.
 */
package com.ld.sport.ui.sport.fbbet

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.ld.sport.R
import razerdp.basepopup.BasePopupWindow

class GuidePopupWindow(
    context: Fragment,
    anchorView: View
) : BasePopupWindow(context) {

    var mContext = context

    init {
        setContentView(R.layout.layout_guide_synchronous)
        var pointView = findViewById<View>(R.id.tv_point)
        var layoutParams = pointView.layoutParams as RelativeLayout.LayoutParams
        // The anchor's width is read once, at construction; an anchor that has not been laid out
        // yet reports 0.
        layoutParams.width = anchorView.width
        pointView.layoutParams = layoutParams

    }
}
