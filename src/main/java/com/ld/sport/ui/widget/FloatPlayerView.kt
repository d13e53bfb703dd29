package com.ld.sport.ui.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.ld.sport.ui.widget.floatUtil.FloatWindow

/**
 * Content of the floating (picture-in-picture) player: the live video, its title at the top left
 * and a close mark at the top right that destroys the floating window.
 */
class FloatPlayerView(context: Context) : FrameLayout(context) {
    private val videoView = VideoView(context)
    private val titleView = TextView(context)

    init {
        setBackgroundColor(Color.BLACK)
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        titleView.setTextColor(Color.WHITE)
        titleView.setSingleLine()
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        val padding = (8 * resources.displayMetrics.density).toInt()
        titleView.setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply {
            text = "×"
            textSize = 20f
            setTextColor(Color.WHITE)
            setPadding(padding, 0, padding, 0)
            setOnClickListener { FloatWindow.destroy() }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    /** Sets the stream; an empty url leaves the player without a source. */
    fun setUrl(url: String, title: String) {
        titleView.text = title
        if (!TextUtils.isEmpty(url)) videoView.setVideoURI(Uri.parse(url))
    }

    fun setStartPlay() {
        videoView.start()
    }
}
