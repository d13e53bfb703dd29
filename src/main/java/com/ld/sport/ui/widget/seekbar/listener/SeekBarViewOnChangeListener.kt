/*
 * Declares the callback that receives a seek bar percentage with its touch event.
 */
package com.ld.sport.ui.widget.seekbar.listener

import com.ld.sport.ui.widget.seekbar.event.Event

/**
 * @title 监听事件
 */
interface SeekBarViewOnChangeListener {

    /**
     * eventType is a sealed Event object, such as Down, Move or Up.
     */
    fun touch(percent: Float, eventType: Event)
}
