package com.ld.sport.ui.utils

import java.text.Normalizer
import java.util.Locale

object FirstLetterUtil {
    /** The upper-case first letter of the text's pinyin/Latin form: "中国" -> "Z", "Åland" -> "A"; "#" when it is not a letter. */
    fun getFirstLetter(text: String): String {
        val first = Trans2PinYinUtil.trans2PinYin(text.trim()).firstOrNull() ?: return "#"
        val base = Normalizer.normalize(first.toString(), Normalizer.Form.NFD)[0]
        return if (base in 'a'..'z' || base in 'A'..'Z') base.toString().uppercase(Locale.ROOT) else "#"
    }
}
