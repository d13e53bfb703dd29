package com.example.verificationcodedemo.model

/**
 * A captcha challenge: the background image, the puzzle piece (slider) or the words/icons to click,
 * the AES key for the answer (empty = answer sent unencrypted) and the challenge token.
 */
class WordCaptchaGetIt {
    var originalImageBase64: String? = null
    var jigsawImageBase64: String? = null
    var wordList: List<String>? = null
    var secretKey: String? = null
    var token: String? = null
}
