/*
 * Turns an IM match period code into a localized label through a single stateless companion
 * function. It covers halves, halftime, overtime, innings G1 to G7, quarters Q1 to Q4, sets S1 to
 * S5 and full time.
 */
package com.ld.sport.ui.imsport

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

/**
 * Maps IM match period codes to localized period labels.
 */
class ImStatusUtils {
    companion object {
        /**
         * Matching is exact and case-sensitive, so "1h" falls through like any unknown code. The
         * label is fetched from LanguageManager on every call and is never cached.
         */
        fun getPeriod(code: String): String {
            // Starts empty, so a code with no branch, such as "G8" or "Q5", returns an empty
            // string instead of failing.
            var state = ""
            when (code) {
                "1H" -> state = LanguageManager.getString(R.string.sport_period_1h)
                "2H" -> state = LanguageManager.getString(R.string.sport_period_2h)
                "HT" -> state = LanguageManager.getString(R.string.sport_halftime)
                "OT" -> state = LanguageManager.getString(R.string.score_overtime)
                "G1" -> state = LanguageManager.getString(R.string.sport_period_inning_1)
                "G2" -> state = LanguageManager.getString(R.string.sport_period_inning_2)
                "G3" -> state = LanguageManager.getString(R.string.sport_period_inning_3)
                "G4" -> state = LanguageManager.getString(R.string.sport_period_inning_4)
                "G5" -> state = LanguageManager.getString(R.string.sport_period_inning_5)
                "G6" -> state = LanguageManager.getString(R.string.sport_period_inning_6)
                "G7" -> state = LanguageManager.getString(R.string.sport_period_inning_7)
                "Q1" -> state = LanguageManager.getString(R.string.sport_period_q1)
                "Q2" -> state = LanguageManager.getString(R.string.sport_period_q2)
                "Q3" -> state = LanguageManager.getString(R.string.sport_period_q3)
                "Q4" -> state = LanguageManager.getString(R.string.sport_period_q4)
                "S1" -> state = LanguageManager.getString(R.string.set_1)
                "S2" -> state = LanguageManager.getString(R.string.set_2)
                "S3" -> state = LanguageManager.getString(R.string.set_3)
                "S4" -> state = LanguageManager.getString(R.string.set_4)
                "S5" -> state = LanguageManager.getString(R.string.set_5)
                "FT" -> state = LanguageManager.getString(R.string.sport_end)
            }
            return state
        }
    }

}
