package com.ld.sport.http.bean

/**
 * One uploaded image: its server URL.
 */
class UserPortraitBean {
    var src: String? = null
}
