package com.ld.sport.ui.me.personalinformation

/**
 * 一个内置头像图片
 */
data class PortraitBean(var resId: Int = 0)
