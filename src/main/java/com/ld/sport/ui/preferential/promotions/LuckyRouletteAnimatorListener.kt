/*
 * Restarts the activity's current animator whenever an animation ends, so the animation repeats
 * for as long as the activity keeps a non-null animator.
 */
package com.ld.sport.ui.preferential.promotions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class LuckyRouletteAnimatorListener(private val activity: LuckyRoulettePromotionActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (activity.animator != null) {
            val animator = activity.animator
            animator?.start()
        }
    }
}
