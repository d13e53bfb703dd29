package com.ld.sport.http.bean

/**
 * Parlay promotion: minimum bet, top rate, levels and the member's claim records.
 */
class ParlayPromotionBean(
    val betAmountMin: String = "",
    val maxRate: String = "",
    val flowMultiple: String = "",
    val list: List<ListDTO> = listOf(),
    val record: MutableList<ChuckActBean.RecordDTO>? = null
) {

    /**
     * One level: name and bonus rate.
     */
    data class ListDTO(
        val name: String = "",
        val rate: String? = null
    )
}
