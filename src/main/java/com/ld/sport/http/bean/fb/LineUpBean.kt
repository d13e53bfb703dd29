package com.ld.sport.http.bean.fb

/**
 * 阵容列表中的一名球员；inPlayer/outPlayer 为换上/换下，type/time 为其第一个事件
 */
data class LineUpBean(
    var name: String? = null,
    var num: String? = null,
    var logo: String? = null,
    var position: String? = null,
    var inPlayer: Boolean = false,
    var outPlayer: Boolean = false,
    var type: Int = 0,
    var time: String? = null,
) {
    /**
     * 主客队同一行：首发或替补
     */
    data class LineUpBeanTwo(var home: MutableList<LineUpBean>, var away: MutableList<LineUpBean>)
}
