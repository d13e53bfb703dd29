package com.ld.sport.ui.widget.seekbar.event

/**
 * @title Move
 * @describe 滚动事件
 */
object Move:Event()
