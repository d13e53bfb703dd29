package com.ld.sport.ui.utils

import android.icu.text.Transliterator
import android.os.Build

/** Chinese characters to toneless pinyin (ICU "Han-Latin"), syllables joined; other characters are kept. */
object Trans2PinYinUtil {
    private val transliterator: Transliterator? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            Transliterator.getInstance("Han-Latin; Latin-ASCII") else null
    }

    /** "英超A" -> "yingchaoA"; before Android 10 (no ICU transliteration) the text is returned as is. */
    fun trans2PinYin(text: String): String {
        val t = transliterator ?: return text
        val out = StringBuilder()
        text.forEach { c ->
            if (Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN) out.append(t.transliterate(c.toString()).trim())
            else out.append(c)
        }
        return out.toString()
    }
}
