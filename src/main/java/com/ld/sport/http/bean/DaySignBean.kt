package com.ld.sport.http.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One day of the sign-in table; status "1" means signed.
 */
class DaySignBean : MultiItemEntity {
    var time: String? = null
    var first: String? = null
    var second: String? = null
    var amount: String? = null
    var oneTwo: String? = null
    var status: String? = null

    // 1 = days one to six, 2 = day seven
    var type: Int = 1

    override val itemType: Int
        get() = type
}
