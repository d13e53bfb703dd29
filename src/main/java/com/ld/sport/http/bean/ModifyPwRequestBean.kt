package com.ld.sport.http.bean

/**
 * Password change body; type "1" login password, "2" fund password. Passwords are sent as MD5.
 */
class ModifyPwRequestBean {
    var type: String? = null
    var oldPassword: String? = null
    var newPassword: String? = null
    var trueName: String? = null
    var tradePassword: String? = null
}
