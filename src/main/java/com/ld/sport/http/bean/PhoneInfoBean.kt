/*
 * Strings throughout, so leading zeros in phone or code survive.
 */
package com.ld.sport.http.bean

/**
 * Phone binding body.
 */
class PhoneInfoBean {
    var areaCode: String? = null
    var phone: String? = null
    var code: String? = null
}
