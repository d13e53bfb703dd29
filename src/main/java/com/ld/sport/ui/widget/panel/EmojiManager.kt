package com.ld.sport.ui.widget.panel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/**
 * Chat text formatting: emoji characters are enlarged to 1.2 × the text size so they read well
 * next to the text.
 */
object EmojiManager {
    fun parse(text: String, textSize: Float): CharSequence {
        val builder = SpannableStringBuilder(text)
        var i = 0
        while (i < text.length) {
            val codePoint = text.codePointAt(i)
            val length = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                builder.setSpan(AbsoluteSizeSpan((textSize * 1.2f).toInt()), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i += length
        }
        return builder
    }

    // Pictographs, symbols and dingbats (U+2600..U+27BF) and the supplementary emoji blocks.
    private fun isEmoji(codePoint: Int) = codePoint in 0x2600..0x27BF || codePoint in 0x1F000..0x1FAFF
}
