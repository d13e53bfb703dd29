package com.ld.sport.http.bean.fb

import com.ld.sport.ui.utils.Trans2PinYinUtil

/**
 * One league in the league filter list. index is the upper-case first letter of the name's pinyin
 * (A-Z, anything else "#"), used for grouping and the letter side bar.
 */
class LeagueNameModel(var name: String) {
    var id: String = ""
    var eName: String? = null
    var clogo: String? = null
    var select: Boolean = false

    fun seteName(eName: String?) {
        this.eName = eName
    }

    fun getIndex(): String {
        val first = Trans2PinYinUtil.trans2PinYin(name).trim().firstOrNull()?.uppercaseChar()
        return if (first != null && first in 'A'..'Z') first.toString() else "#"
    }
}
