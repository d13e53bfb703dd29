/*
 * Contract for turning a raw date-time string into a language-specific label.
 */
package com.ld.sport.ui.language.sportdate

interface ILanguageDateFormatter {
    fun format(value: String): String
}
