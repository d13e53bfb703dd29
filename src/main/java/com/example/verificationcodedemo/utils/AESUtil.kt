package com.example.verificationcodedemo.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtil {
    /**
     * The captcha answer encoded as the service expects: Base64 of AES/ECB/PKCS5Padding with the
     * UTF-8 key from the challenge. Without a key the text is sent as it is.
     */
    @JvmStatic
    fun encode(text: String, key: String?): String {
        if (key.isNullOrEmpty()) return text
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
