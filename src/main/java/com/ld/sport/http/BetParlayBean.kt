package com.ld.sport.http

import com.ld.sport.http.bean.fb.SosBean

/**
 * 串关下注
 */
data class BetParlayBean(
    //下注信息
    var sos: SosBean,
    //赔率变更状态
    var isOddsChange: Int = 0,
    var betAmount: String = "",//投注额
    var maybeWin: String = "",//可赢
    var isOverstepNorm: Boolean = true,//是否超过规定
)
