/*
 * Drives this MotionLayout's transition from the scroll of a parent AppBarLayout. Once attached,
 * it registers as that bar's offset listener and maps each offset to a progress value.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener{



    /**
     * With an offset of -150 and a scroll range of 300, progress is 0.5.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        //verticalOffset取反后除以总滚动范围，得到动画进度
        this.progress = - verticalOffset / appBarLayout?.totalScrollRange!!.toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration happens only when the direct parent is an AppBarLayout. Otherwise progress
        // is never updated.
        val appBarLayout: AppBarLayout? = this.parent as? AppBarLayout
        appBarLayout?.addOnOffsetChangedListener(this)
    }

}
