/*
 * Styles one pager tab in the games home fragment as it is selected or deselected. The views are
 * held in Ref.ObjectRef boxes and must be filled before the first callback, or the !! assertions
 * throw. Selection gives white text on a drawable background, shows the marker image and plays the
 * Lottie animation. Deselection reverses each of those steps.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ld.sport.R
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

internal class GamesTitleChangeListener(private val tvTitle: Ref.ObjectRef<TextView?>, private val fragment: GamesHomeFragment, private val ivSelect: Ref.ObjectRef<ImageView?>, private val iv: Ref.ObjectRef<LottieAnimationView?>) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.element!!.setTextColor(fragment.resources.getColor(R.color.white))
        tvTitle.element!!.setBackgroundResource(R.drawable.bg_cb222f_8)
        ivSelect.element!!.visibility = View.VISIBLE
        iv.element!!.playAnimation()
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.element!!.setTextColor(fragment.resources.getColor(R.color.color_333333_ffffff))
        tvTitle.element!!.setBackgroundResource(0)
        ivSelect.element!!.visibility = View.GONE
        // Rewinding to progress zero before cancelling leaves the animation at its first frame for
        // the next selection.
        iv.element!!.setProgress(0f)
        iv.element!!.cancelAnimation()
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}

}
