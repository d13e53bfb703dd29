/*
 * A horizontal scroller that handles touches itself, snapping to one end after a swipe longer than
 * 20px. It passes every scroll change to sObserverable.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import com.ld.sport.ui.utils.LogUtil

class PrantHorizontalScrollView(context: Context, attributeSet: AttributeSet? = null): HorizontalScrollView(context,attributeSet) {
    var moveX = 0f
    private val sObserverable = ItemObserverable()
    /**
     * Always returns true without calling super, so the default drag scrolling never runs. Only
     * the snaps below move the content.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action){
            MotionEvent.ACTION_DOWN->{
                moveX = ev.x
            }
            MotionEvent.ACTION_MOVE->{
                // A zero start means no down was recorded, so the first move supplies the start x.
                if(moveX ==0f){
                    moveX =ev.x
                }

            }
            MotionEvent.ACTION_UP->{
                // moveX becomes start minus end. A down at 300 and an up at 250 give 50, which is
                // above 20, so the view scrolls to x 3000. An up at 350 gives -50, which scrolls
                // back to 0.
                moveX -=ev.x
                LogUtil.i(moveX.toString())
                if(moveX >20){
                    smoothScrollTo(3000,scrollY)
                }else if(moveX <-20){
                    smoothScrollTo(0,scrollY)
                }
                // Resetting to zero lets the move fallback work for the next gesture.
                moveX =0f
            }
        }
        return true
    }
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        sObserverable.notifiItemView(l, t, oldl, oldt)
    }
    fun setOnScrollListener(listener: OnItemScrollView){
        sObserverable.setListener(listener)
    }
}
