package com.ld.sport.http.bean.fb

import java.io.Serializable

/**
 * 串关的一种串法：sn 串法，in 注数，mi/mx 最小/最大投注额，sodd 串关赔率；comboSelection 为 IM 串法 id
 */
data class SosBean(
    var sn: Int = 0,
    var `in`: Int = 0,
    var mi: String = "",
    var mx: String = "",
    var sodd: String = "",
    var comboSelection: Int = 0,
) : Serializable
