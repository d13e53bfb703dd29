package com.ld.sport.http.bean

/**
 * One sign-in claim record.
 */
data class DaySignRecordBean(
    var sign_time: String? = null,
    var one_two: String? = null,
    var amount: String = ""
)
