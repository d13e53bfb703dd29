package com.ld.sport.http.bean

/**
 * Paged query of invited friends.
 */
class MyPlayerRequestBean {
    var childAccount: String? = null
    var currencyType: String? = null
    var page: Int? = null
    var pageCount: Int? = null
}
