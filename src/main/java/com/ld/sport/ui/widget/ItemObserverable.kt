/*
 * Keeps scroll listeners and forwards each scroll change to all of them in the order they were
 * added. A listener added twice is called twice.
 */
package com.ld.sport.ui.widget

class ItemObserverable {
    private val mItemScrollViews= ArrayList<OnItemScrollView>()


    fun setListener(listener: OnItemScrollView){
        mItemScrollViews.add(listener)

    }

    fun notifiItemView(l: Int, t: Int, oldl: Int, oldt: Int){
        mItemScrollViews.forEach {
            it.OnScroll(l,t,oldl,oldt)
        }
    }
}
