package com.ld.sport.http

/**
 * 预约投注
 */
/**
 * @param mid 赛事id
 * @param mis 最小投注额
 * @param mly 最大投注额
 * @param amount 已经添加进去预约投注单的金额
 */
data class ReservationBetBean(var mid: String, var mis:Double, var mly:Double, var amount:String)
