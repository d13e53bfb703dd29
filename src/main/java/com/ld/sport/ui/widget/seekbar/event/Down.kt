package com.ld.sport.ui.widget.seekbar.event

/**
 * @title 点击事件
 */
object Down:Event()
