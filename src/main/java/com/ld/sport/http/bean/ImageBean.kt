package com.ld.sport.http.bean

/**
 * One slot of a picture picker grid.
 */
class ImageBean {
    // 1 = the "add picture" slot, 2 = a picked picture
    var type: Int = 0
    var sourceUrl: String? = null
}
