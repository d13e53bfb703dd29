package com.ld.sport.http.bean

import com.example.verificationcodedemo.model.CaptchaCheckOt

/**
 * Body of checkImageCap/checkImageCap2: the captcha answer for an account or a phone.
 */
class ImageCapBody {
    var account: String? = null
    var phone: String? = null
    var uuid: String? = null
    var data: String? = null
    var captchaVO: CaptchaCheckOt? = null
}
