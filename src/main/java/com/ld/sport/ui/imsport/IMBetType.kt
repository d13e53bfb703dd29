/*
 * Maps each bet category to its numeric string code in value, from "1" for All through "16".
 */
package com.ld.sport.ui.imsport

enum class IMBetType(var value: String) {
    All("1"), HandicapOverUnder("2"), CorrectScore("3"),InverseCorrectScore("4"),
    Corner("5"), Cards("6"), Goals("7"), FullTime("8"),Halftime("9"),Quarter("10"), Period("11"), Specials("12"), SingleDouble("13"), WinAlone("14"), Others("15")
    , HalftimeFulltime("16");
}
