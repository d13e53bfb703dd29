package com.ld.sport.http.bean.fb

import android.graphics.Bitmap

/**
 * 阵容中的球员：first 为 1 是首发，x(0-100)/y(0-200) 为场上位置，incidents 为其事件；
 * bitmap 为加载后的头像，不参与解析
 */
data class PlayerLineupBean(
    var id: Int = 0,
    var first: Int = 0,
    var name: String? = null,
    var name_en: String? = null,
    var logo: String? = null,
    var position: String? = null,
    var shirt_number: Int = 0,
    var x: Int = 0,
    var y: Int = 0,
    var incidents: List<LineupEventBean>? = null,
) {
    @Transient
    var bitmap: Bitmap? = null
}
