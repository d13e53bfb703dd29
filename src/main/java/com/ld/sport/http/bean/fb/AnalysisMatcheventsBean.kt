package com.ld.sport.http.bean.fb

/**
 * 分析数据中按 id 索引的球队/赛事：多语言名称与 logo 文件名
 */
data class AnalysisMatcheventsBean(
    var id: String = "",
    var logo: String = "",
    var name_zh: String = "",
    var name_en: String = "",
    var name_th: String = "",
    var name_vi: String = "",
)
