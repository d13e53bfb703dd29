package com.ld.sport.http.bean

/**
 * Claim records behind a promotion template button.
 */
class ButtonTemplatebean(val list: List<ListDTO>? = null) {

    /**
     * time is a date ("yyyy-MM-dd"); amount a decimal string.
     */
    data class ListDTO(
        val time: String = "",
        val remark: String = "",
        val amount: String = ""
    )
}
