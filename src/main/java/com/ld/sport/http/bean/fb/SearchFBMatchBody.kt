package com.ld.sport.http.bean.fb

/**
 * 按关键词搜索赛事
 */
data class SearchFBMatchBody(
    var recommend: String? = null,
    var languageType: String? = null,
)
