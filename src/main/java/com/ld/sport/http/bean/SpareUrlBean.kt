package com.ld.sport.http.bean

/**
 * Line lists served by the line servers and the OSS config: API lines, OSS origins and H5 lines.
 */
class SpareUrlBean(
    val lines: List<SpareUrlLineBean> = listOf(),
    val android: List<SpareUrlLineBean> = listOf(),
    val origin: List<SpareUrlLineBean>? = null,
    val h5: List<SpareUrlLineBean>? = null,
    val h5Discount: List<SpareUrlLineBean>? = null
) {

    data class SpareUrlLineBean(val url: String = "")
}
