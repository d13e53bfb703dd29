package com.ld.sport.http.bean.fb

/**
 * 单关下注请求
 */
data class SingleBetRequestBean(
    var currencyId: String? = null,
    var languageType: String? = null,
    var singleBetList: List<SingleBetListBean>? = null,
)
