package com.ld.sport.ui.me.invite

/**
 * 邀请好友页切换到第 position 页（-1 不切换）
 */
data class NormalEventBean(var position: Int = -1)
