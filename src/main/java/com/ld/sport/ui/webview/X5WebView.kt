package com.ld.sport.ui.webview

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * Tencent X5 WebView used by the match detail pages for the animation and the video page. The
 * pages set up settings and clients themselves; this view only turns off the scroll bars and the
 * overscroll glow.
 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }
}
