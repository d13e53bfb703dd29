package com.ld.sport.ui.widget.seekbar.event

/**
 * @title 事件
 */
sealed class Event
