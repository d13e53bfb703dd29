/*
 * Shows a row of ball icons and marks a progress value from 0 to 100 by spinning one of them.
 * setProgress turns the value into a slot index and passes it to startIndexAnim. startIndexAnim
 * restores the slots before it and starts an endless rotation on the chosen slot. llParent must
 * hold at least as many children as the highest index used.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.ld.sport.R

class BallProgress @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {
    /**
     * There are ten entries, the five icons listed twice, and the position in this list picks the
     * image for the child at that same position.
     */
    var drawableList = arrayListOf(R.drawable.icon_ft_center,
            R.drawable.icon_bk_center,
            R.drawable.icon_tn_center,
            R.drawable.icon_vb_center,
            R.drawable.icon_bb_center,
            R.drawable.icon_ft_center,
            R.drawable.icon_bk_center,
            R.drawable.icon_tn_center,
            R.drawable.icon_vb_center,
            R.drawable.icon_bb_center)
    /**
     * This is found once in init, and every later call dereferences it with !!, so the layout must
     * contain ll_parent.
     */
    var llParent: LinearLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ball_progress, this)
        llParent = findViewById(R.id.ll_parent)
    }

    fun setProgress(progress: Int){
        // Integer division gives one slot per ten points, so 47 becomes index 4. 100 gives 10,
        // which the next line clamps to 9.
        var index= progress/10
        if (index==10) index=9
        if(index<10) {
            startIndexAnim(index, drawableList[index])
        }
    }


    fun startIndexAnim(index: Int, drawable: Int){
        // Index 0 skips the reset loop, so only child 0 is touched.
        if(index!=0&&index>=0) {
            // The range includes index itself. Clearing stops a rotation left on an earlier slot
            // by a previous call and puts back its image.
            for (ballCount in 0..index) {
                llParent!!.getChildAt(ballCount).clearAnimation()
                (llParent!!.getChildAt(ballCount) as ImageView).setImageResource(drawableList[ballCount])
            }
        }
        val imageView=llParent!!.getChildAt(index) as ImageView
        imageView.setImageResource(drawable)
        // The pivot is the centre of the image, 0.5 of its own size on each axis. It makes one
        // full turn per second and repeats until clearAnimation is called.
        val rotateAnimation= RotateAnimation(0.0f,360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF , 0.5f)
        rotateAnimation.interpolator = LinearInterpolator() //匀速
        rotateAnimation.duration=1000//动画的执行时间
        rotateAnimation.repeatCount = Animation.INFINITE//设置动画无限重复
        imageView.startAnimation(rotateAnimation)
    }
}
