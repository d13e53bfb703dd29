package com.ld.sport.http

import com.ld.sport.http.bean.PromotionBean
import java.util.ArrayList

/**
 * Nested classes are not inner, so each is created without a Beans instance.
 */
class Beans {
    /**
     * 存款审核 status 0审核中 1审核失败 2审核成功
     */
    data class DepositStatusBean(var status: String)

    /**
     * banner 数据
     * [left] 左侧 [right] 右侧banner,为空的时候没有 [list] bannerlist为空没有
     */
    data class BannerBean(
        var left: PromotionBean?,
        var right: PromotionBean?,
        var list: List<PromotionBean>?,
        var smallList: List<PromotionBean>?
    )

    //------------------------------Sport---------------
    data class NavigationItemBean(
        var icon: Int,
        var name: Int,
        var showRed: Boolean = false,
        var showTv: Boolean = false,
    )

    data class TodayBrokerageBean(var brokerageOwn: String, var status: String)

    /** 我的申请  最底层 */
    data class MyDataSubBean(
        /** 投注量 */
        var betAmount: String,/** 佣金 */ var brokerageAmount: String,
        /** 充值人数 */
        var depositCnt: String,/** 注册人数 */ var registerCnt: String,
    )

    /** 申請中 活跃 */
    data class BrokerageSubParentBean(var list: ArrayList<BrokerageSubBean>?)

    /**
     * The list is nullable and ArrayList is java.util's type, so callers must handle null while
     * the totals are always present as strings.
     */
    data class MyFriendSubParentBean(
        var list: ArrayList<MyFriendSubBean>?,
        var betAmountAll: String, var rate: String, var todayBrokerageAmount: String
    )

    /**
     * Data class component order follows this parameter order, so reordering fields breaks
     * positional construction and destructuring.
     */
    data class BrokerageSubBean(
        var brokerageAmount: String, var betAmount: String,
        var rate: String, var stateDate: String
    )
}
