package com.ld.sport.http.bean

/**
 * A currency (id, code name, shown name) or, without id, a language choice (name, languageType).
 */
class CurrencyTypeBean {
    var id: String? = null
    var name: String? = null
    var showName: String? = null
    var languageType: String? = null
}
