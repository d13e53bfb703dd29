package com.ld.sport.http.bean

/**
 * Image captcha as served by the server.
 */
class Captcha {
    // "CONCAT", "ROTATE" or a slider type
    var type: String? = null

    // images as data URLs ("data:image/png;base64,...")
    var backgroundImage: String? = null
    var sliderImage: String? = null
    var bgImageWidth: Int = 0
    var bgImageHeight: Int = 0
    var sliderImageWidth: Int = 0
    var sliderImageHeight: Int = 0

    // pixel rows cut off the bottom of the background image
    var data: Int = 0
}
