package com.ld.sport.http.bean

import com.ld.sport.R

/**
 * One option of a filter list.
 */
class OptionsBean {
    var option: String? = null

    // a colour resource id, not a colour value
    var color: Int = R.color.color_333333_ffffff
    var isSelected: Boolean = false
}
