package com.ld.sport.http.bean

/**
 * A pinned market name.
 */
class TypeBean {
    var name: String? = null
}
