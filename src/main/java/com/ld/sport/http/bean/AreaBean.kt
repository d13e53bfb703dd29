package com.ld.sport.http.bean

/**
 * One phone area code of the area code picker.
 */
class AreaBean {
    var areaCode: String? = null
}
