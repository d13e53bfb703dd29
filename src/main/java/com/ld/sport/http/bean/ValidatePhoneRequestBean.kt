package com.ld.sport.http.bean

/**
 * Phone verification body.
 */
class ValidatePhoneRequestBean {
    var account: String? = null
    var phone: String? = null
    var phoneCode: String? = null
}
