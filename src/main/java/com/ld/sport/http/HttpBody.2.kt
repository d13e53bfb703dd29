package com.ld.sport.http

/**
 * Holds no state of its own and only groups the request and data classes below; nested classes are
 * created without an HttpBody instance.
 */
class HttpBody {

    /**
     * Every field, including page and pageCount, is a non-null String with no default, so callers
     * must pass all six values.
     */
    data class UserFoundBody(
        /**
         * 页码
         */
        var page: String,

        /**
         * 条数
         */
        var pageCount: String,

        /**
         * 用户名
         */
        var name: String,

        /**
         * 开始时间
         */
        var startTime: String,

        /**
         * 结束时间
         */
        var endTime: String,

        /**
         * 会员状态
         */
        var status: String,
    )


    /**
     * All properties are var, so changing one after insertion into a hash-based collection changes
     * its hashCode and breaks lookups.
     */
    data class BusinessAgencyCommunicationDataBean(
        var drawableIco: Int,
        var name: String,
        var number: String,
        var id: String,
    )

    /**
     * 代理佣金参数
     */
    data class AgentBonusBody(
        /**
         * 佣金提现账号
         */
        var inAccount: String,

        /**
         * 交易密码
         */
        var tradePassword: String,

        /**
         * 金额
         */
        var amount: String,

        /**
         * 稽核倍率
         */
        var codeMultiple: String,

        /**
         * 备注
         */
        var remark: String,
    )

    /**
     * 代理佣金记录参数
     */
    data class AgentBonusRecordBody(
        /**
         * 页码
         */
        var page: String,

        /**
         * 条数
         */
        var pageCount: String,

        /**
         * 用户名
         */
        var name: String? = "",

        /**
         * 开始时间
         */
        var startTime: String? = "",

        /**
         * 结束时间
         */
        var endTime: String? = "",
    )

    /**
     * 游戏类型中心实体
     */
    data class GameReportBody(

        /**
         * 下拉的名字
         */
        var name: String,

        /**
         * 投注的开始时间
         */
        var startTime: String,

        /**
         * 投注的结束时间
         */
        var endTime: String,

        /**
         * 下拉的id
         */
        var serviceType: String,
    )
}
