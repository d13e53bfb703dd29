package com.example.verificationcodedemo.model

/** Captcha service reply: repCode "0000" = success, repData the payload, type the captcha kind. */
class Input<T> {
    var repCode: String? = null
    var repData: T? = null
    var type: String? = null
}
