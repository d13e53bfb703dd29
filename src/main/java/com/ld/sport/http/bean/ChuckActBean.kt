package com.ld.sport.http.bean

/**
 * Rescue promotion: its tiers and the member's claim records.
 */
class ChuckActBean(
    val list: List<ListDTO> = listOf(),
    val record: List<RecordDTO>? = null
) {

    /**
     * One tier: valid bet amount needed, rescue amount and the flow multiple.
     */
    data class ListDTO(
        val validAmount: String? = null,
        val amount: String? = null,
        val flowMultiple: String? = null
    )

    /**
     * One claim record; status "1" pending, "2" passed, "3" not passed.
     */
    data class RecordDTO(
        val applyDate: String? = null,
        val applyAmount: String? = null,
        val status: String? = null,
        val currencyType: String? = null
    )
}
