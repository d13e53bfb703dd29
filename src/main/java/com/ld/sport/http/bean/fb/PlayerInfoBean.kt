package com.ld.sport.http.bean.fb

/**
 * 事件中的球员（助攻、换上、换下）
 */
data class PlayerInfoBean(var id: Int = 0)
