package com.ld.sport.http.bean

/**
 * Lucky wheel rules (draws allowed and used) and draw records.
 */
class LuckyRuleBean(
    val limitAmount: String = "",
    val maxTimes: Int = 0,
    val newcomerCount: Int = 0,
    val total: Int = 0,
    val used: String = "0",
    var record: List<RecordDTO> = listOf()
) {

    data class RecordDTO(
        val time: String? = null,
        val account: String = "",
        val remark: String = ""
    )
}
