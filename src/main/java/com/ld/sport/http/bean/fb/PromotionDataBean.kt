package com.ld.sport.http.bean.fb

/**
 * 积分榜的升降级区间，color 为标记颜色
 */
data class PromotionDataBean(
    var id: String? = null,
    var name_zh: String? = null,
    var name_en: String? = null,
    var color: String? = null,
)
