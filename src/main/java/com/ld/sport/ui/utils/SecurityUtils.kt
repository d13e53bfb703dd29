package com.ld.sport.ui.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts data the server sends encrypted: AES/ECB/PKCS5Padding with the UTF-8 bytes of the key
 * the caller passes (16, 24 or 32 bytes).
 */
object SecurityUtils {
    /** The UTF-8 plain text, or null when the key or the data does not decrypt. */
    @JvmStatic
    fun decode(data: ByteArray, key: String?): String? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key!!.toByteArray(Charsets.UTF_8), "AES"))
        String(cipher.doFinal(data), Charsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
