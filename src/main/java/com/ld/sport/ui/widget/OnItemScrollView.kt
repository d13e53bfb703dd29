/*
 * A callback that receives a view's new and old scroll offsets.
 */
package com.ld.sport.ui.widget

interface OnItemScrollView {
    fun OnScroll(l: Int,t: Int,oldl: Int,oldt: Int)
}
