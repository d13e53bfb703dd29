package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** The splash's video: a VideoView that can loop its clip and let it go when the screen closes. */
class LoopingVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {
    private var looping = false

    init {
        setOnPreparedListener { it.isLooping = looping }
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun release() {
        stopPlayback()
    }
}
