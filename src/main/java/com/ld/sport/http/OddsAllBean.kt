package com.ld.sport.http

import java.io.Serializable

/**
 * Every market slot defaults to null when absent. Java serialization of this bean fails on any
 * non-null slot unless OddsBean is also Serializable.
 */
data class OddsAllBean(
    var rqHOdds: OddsBean? = null,  //让球 主
    var rqAOdds: OddsBean?= null,   //让球 客
    var dxHOdds: OddsBean?= null,   //大小 主 *
    var dxAOdds: OddsBean?= null,   //大小 客 *
    var dyZOdds: OddsBean?= null,   //单双 双 *
    var dyKOdds: OddsBean?= null,   //单双 单 *
    var dyHOdds: OddsBean?= null,   //独赢 主-皇冠 单双*
    var jqHOdds: OddsBean?= null,   //进球 主
    var jqAOdds: OddsBean?= null,   //进球 客
    var hrqHOdds: OddsBean?= null,  //半让球 主
    var hrqAOdds: OddsBean?= null,  //半让球 客
    var hdxHOdds: OddsBean?= null,  //半大小 主
    var hdxAOdds: OddsBean?= null,  //半大小 客
    var hdyZOdds: OddsBean?= null,  //半独赢 主
    var hdyKOdds: OddsBean?= null,  //半独赢 客
    var hdyHOdds: OddsBean?= null,  //半独赢 和
    var dsHodds: OddsBean?= null,   //独赢 主-皇冠*
    var dsAodds: OddsBean?= null    //独赢 客-皇冠*
):Serializable
