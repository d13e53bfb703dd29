package com.ld.sport.ui.widget.seekbar.event

/**
 * @title Up
 * @describe 完成的事件
 */
object Up:Event()
