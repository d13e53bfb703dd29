/*
 * Holds one selectable option in a multi-type list, and the adapter picks the option's layout from
 * itemType.
 */
package com.ld.sport.ui.sportresult

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 赛果页顶部的一个选项：type 556677 为日期(date, week)，776655 为球类(ball)
 */
data class IndicatorBean(
    var type: Int = 0,
    var date: String? = null,
    var week: String? = null,
    var ball: String? = null,
    var isChecked: Boolean = false,
) : MultiItemEntity {
    /**
     * Returns type, so changing type also changes the layout the adapter uses.
     */
    override val itemType: Int
        get() = type
}
