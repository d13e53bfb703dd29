package com.ld.sport.ui.me.invite

/**
 * 推广代理标题栏的一个标签，单选
 */
data class IndicatorItemBean(var isChecked: Boolean = false)
