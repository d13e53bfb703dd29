package com.ld.sport.ui.utils

import java.security.MessageDigest

object MD5Utils {
    /** Lower-case hex MD5 of the UTF-8 text, e.g. passwords before they are sent. */
    @JvmStatic
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
