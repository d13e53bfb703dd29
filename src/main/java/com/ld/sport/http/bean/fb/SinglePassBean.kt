package com.ld.sport.http.bean.fb

import java.io.Serializable

/**
 * 下注结果：注单 id、状态 st 与各选项 ops（mid 赛事id，of 系列注单顺序，od 赔率）
 */
data class SinglePassBean(
    var id: String = "",
    var st: Int = 0,
    var ops: List<OpsBean> = listOf(),
) : Serializable {
    data class OpsBean(
        var mid: Long = 0,
        var of: Int = 0,
        var od: Double = 0.0,
    ) : Serializable
}
