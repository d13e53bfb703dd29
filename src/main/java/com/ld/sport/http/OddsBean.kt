/*
 * Carries one serializable odds entry whose line text can be overridden for display.
 */
package com.ld.sport.http

import com.ld.sport.http.bean.OpEntity

import java.io.Serializable

data class OddsBean(

    var id:String,
    var odds:String,
    var s:String,
    var sx: String,
    var giveWay:String,
    var mid:String,
    var d_name: String,
    var name:String,
    var tName:String,
    var mlId:String,
    var ctid:String,
    var showGiveWay: String = "",
    var opEntity: OpEntity? = null
):  Serializable {
    fun getGiveWayShow(): String {
        // An empty showGiveWay, which is the default, falls back to giveWay, so "-0.5" with ""
        // shows "-0.5".
        return if (showGiveWay.isEmpty()) {
            giveWay
        } else {
            showGiveWay
        }
    }
}
