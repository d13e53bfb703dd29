package com.ld.sport.http.bean

/**
 * Body of getToken.
 */
class GetTokenRequestBean {
    var platForm: String? = null
    var ip: String? = null
}
