package com.ld.sport.http.bean.fb

/**
 * 积分榜的一张表（一个阶段或小组）及其各队数据 rows
 */
data class PointTablesDataBean(
    var name: String? = null,
    var stageName_zh: String? = null,
    var stageName_en: String? = null,
    var stageName_th: String? = null,
    var stageName_vi: String? = null,
    var rows: List<PointDetailsData>? = null,
)
