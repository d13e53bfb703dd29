/*
 * Function object that returns the text matched by a regex MatchResult.
 */
package com.ld.sport.ui.imsport

private object MatchResultValueMapper : (MatchResult) -> String {
    override fun invoke(it: MatchResult): String {
        return it.value
    }
}
