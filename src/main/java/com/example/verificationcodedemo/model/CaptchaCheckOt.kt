package com.example.verificationcodedemo.model

/** A captcha answer: its kind, the (AES-encoded) answer and the challenge token. */
class CaptchaCheckOt(var captchaType: String?, var pointJson: String?, var token: String?)
