package com.ld.sport.http.bean

/**
 * Match rescue promotion.
 */
class HelpActBean(
    val betAmountMin: String = "",
    val maxAmount: String = "",
    val flowMultiple: String = "",
    val vipList: List<VipListDTO> = listOf(),
    val matchList: List<MatchListDTO>? = null
) {

    /**
     * Rescue rate and top amount for a VIP level range.
     */
    data class VipListDTO(
        val vipMin: String? = null,
        val vipMax: String? = null,
        val rate: String? = null,
        val amount: String? = null
    )

    /**
     * A match of the promotion; matchSource "1" is an FB match, others IM.
     */
    data class MatchListDTO(
        val matchTime: String? = null,
        val matchName: String? = null,
        val masterName: String? = null,
        val guestName: String? = null,
        val matchSource: String? = null
    )
}
