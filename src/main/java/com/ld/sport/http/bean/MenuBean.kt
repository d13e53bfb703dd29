package com.ld.sport.http.bean

/**
 * One entry of a member's more-menu.
 */
class MenuBean {
    var menu: String? = null
}
