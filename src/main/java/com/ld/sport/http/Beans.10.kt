package com.ld.sport.http

// Nested data holders for pre-parent job records and task records.
class Beans {


    /**
     * The task list holds this same type, so records can nest. depositAmount and isCharge have
     * defaults and may be left out when constructing.
     */
    data class PreparentJobBean(
        var used: String,
        var people: String,
        var task: MutableList<PreparentJobBean>,
        var name: String,
        var gameType: String,
        var recharge: String,
        var finishAmount: String,
        var validAmount: String,
        var taskName: String,
        var amount: String,
        var memberMin: String,
        var memberMax: String,
        var id: String,
        var status: String,
        var registerId: String,
        var depositAmount: String? = "",
        var isCharge: Boolean = false
    )

    /**
     * depositList defaults to null, unlike list, so check it before use. Because register comes
     * after it, skipping depositList means passing register by name.
     */
    data class PreparentJobParentBean(
            var finishAmount: String,
            var depositToday: String?,
            var depositCnt: Int,
            var list: List<PreparentJobBean>,
            var depositList: MutableList<PreparentJobBean>? = null,
            var register: PreparentJobBean
    )

    data class TaskRecordBean(
            var amount: String,
            var currencyType: String,
            var remark: String,
            var createTime: String
    )

    data class TaskRecordParentBean(
            var list: MutableList<TaskRecordBean>
    )

}
