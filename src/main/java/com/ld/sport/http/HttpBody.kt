/*
 * Declares the JSON shapes that the HTTP layer sends and receives, as data classes nested in one
 * holder class. Types whose names end in Body are request parameters, and those ending in Bean
 * hold parsed responses, going by the Gson annotations. Gson maps each property to a JSON key of
 * the same spelling unless @SerializedName renames it. Most amounts, counts and page numbers are
 * typed as String, so they travel as JSON strings. The types share no state, and nothing has to be
 * called in any particular order.
 */
package com.ld.sport.http

import com.google.gson.annotations.SerializedName

/**
 * Has no members of its own and serves only as a namespace, so callers write HttpBody.DepositBody
 * and so on.
 */
class HttpBody {


    /**
     * By default Gson leaves out null properties when it serializes, so continueDepositId appears
     * in the JSON only when a caller sets it.
     */
    data class SaveMoneyOrderBody(
        var saveAmount: String,
        var currencyType: String,
        var memberName: String,
        var bankAccountId: String,
        var type: String,
        var continueDepositId: String? = null,
    )


    data class UserFoundBean(
        var account: String,
        var money: String,
        var created_at: String,
        var actname: String,
    )

    /**
     * Wraps a page of results together with two count fields. The JSON key is the capitalised
     * "Data", so a lowercase "data" key would leave this property unset. Gson needs the full
     * generic type, such as a TypeToken, to build T; without it the items come back as generic
     * maps.
     */
    data class UserPrantBean<T>(
        @SerializedName("Data") var data: T,
        var cnt: String,
        var count: String,
    )

    /**
     * Has the same wrapper shape as UserPrantBean, but the payload key is the plain field name
     * "list" with no rename.
     */
    data class GameReportDetailsBePrantBean<T>(
        var list: T,
        var cnt: String,
        var count: String,
    )


    /**
     * The capitalised property name Month is sent as the JSON key "Month" exactly as written.
     */
    data class IndexReportBody(
        var Month: String,
        var pageType: String,
    ) {}


    data class DepositBody(
        var type: String,
        var depositType: String,
        var currencyType: String
    ) {
    }


    /**
     * Unlike the string-typed neighbours, drawableIco is an Int.
     */
    data class BusinessAgencyHomeBean(
        var drawableIco: Int,
        var name: String
    ) {}


    /**
     * Every filter is a non-null String, so the caller has to supply each one, even if it is
     * empty.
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

    data class AgentDepositRecordBean(
        var funDsn: String,
        var amount: String,
        var user: String,
        var date: String,
        var remark: String
    )

    data class GameReportDetailBody(
        var page: String,
        var pageCount: String,
        var name: String,
        var startTime: String,
        var endTime: String,
        var serviceType: String
    )

    data class AgentBonusRecordBean(
        var funDsn: String,
        var amount: String,
        var user: String,
        var date: String,
        var remark: String,
        var consume_need: String
    )

    data class GameReportBean(
        var realAmount: String,
        var validAmount: String,
        var beat_money: String,
        var number: String,
        var serviceType: String,
        var name: String
    )

    data class AgentDepositBody(
        var inAccount: String,
        var tradePassword: String,
        var amount: String,
        var remark: String,
        var codeMultiple: String
    )

    data class BusinessAgencyHomeMessageDataBean(
        var registerUser: String,
        var validMemberCnt: String,
        var activeMemberCnt: String,
        var agentRealAmount: String,
        var cooperateBet: String,
        var cooperateBetCnt: String,
        var fristDepositCnt: String,
        var betAmount: String,
        var betCnt: String
    )

    /**
     * The optional filters default to "" rather than null, so Gson sends them as empty strings
     * instead of leaving them out. BrokerageSubBody below uses null defaults and behaves the other
     * way.
     */
    data class HelpDepositRecordBody(
        var page: String,
        var pageCount: String,
        var name: String? = "",
        var startTime: String? = "",
        var endTime: String? = ""
    )
// Nested data holders for index reports, game report details, draw and deposit counts,
// bet order status and sport token requests.

    data class IndexReportBean(
        var drawDepUserCount: DrawDepUserCountBean,
        var winCount: MutableList<String>,
        var newRegCount: MutableList<String>,
        @SerializedName("BeatCount") var beatCount: MutableList<String>,
        var drawDepMoneyCount: DrawDepUserCountBean,
    )

    /**
     * The snake_case names valid_betamt, beat_money and vip_level are the JSON keys themselves.
     */
    data class GameReportDetailsBean(
        var realAmount: String,
        var valid_betamt: String,
        var beat_money: String,
        var number: String,
        var serviceType: String,
        var name: String,
        var fundsn: String,
        var time: String, // 时间
        var game: String,
        var payout: String,
        var vip_level: String, // VIP等级
        var account: String,
    )

    /**
     * IndexReportBean uses this type for both drawDepUserCount and drawDepMoneyCount, so dpt and
     * draw hold parallel string series.
     */
    data class DrawDepUserCountBean(
        var dpt: MutableList<String>,
        var draw: MutableList<String>,
    )

    /**
     * orderIds serializes as a JSON array of strings.
     */
    data class BetOrderStatudBody(var orderIds: List<String>,var languageType: String)

    data class GetSportTokenBody(var serviceType: String,var way:String)
// Request-body data holders for chat rooms, games, lightning exchange, rebates,
// language, version checks and task records.
data class SendChatRoomPrantBody<T>(var wsType: String, var content: T)

data class AddChatRoomBody(var chatRoomId: String, var languageType: String, var type: String, var appKey: String)

data class SitBody(var appKey:String)

data class GameCollectionBody(var serviceType:String,var gameId:String,var addOrDel:String)

data class LightningExchangeBody(var from:String,var to:String,var amount:String)

/**
 * page and pageCount are Int here, so they go out as JSON numbers, not strings.
 */
data class RebateRecordBody(var page:Int, var pageCount:Int, var currencyType:String)

data class LanguageBody(var languageType: String, var date: String)

data class CheckVersionBody(var client: String, var appBundleID: String)

/**
 * The page size key is "countPage", not the "pageCount" that the other paged bodies use.
 */
data class TaskRecordBody(var timeType: String, var page: String, var countPage: String)
// Holds nested request body types.
    data class OwnFbOrderBody(var page: String, var pageCount: String, var currencyType: String? = "", var startTime: String? = "", var endTime: String? = "", var type: String)
    /**
     * type comes after parameters that have defaults and has no default itself, so callers pass it
     * by name or give every argument in order.
     */
    data class OwnFbCancleOrderNoBody(var status: String, var  startTime: String? = "", var endTime: String? = "", var type: String)

    data class ResetTradePasswordBody(var phone: String, var password: String, var phoneCode: String, var areaCode: String)
    data class OwnReportOrderBody(var status: String, var  currencyType: String, var startTime: String? = "", var endTime: String? = "", var type: String)
    data class AgentMemberBody(var currencyType: String, var accountName: String)

    data class BaskOrderBody(var matchId:String,var sportType:String)
    data class RouteBody(var routeUrl: String)

    /**
     * Paging is sent as numbers. The date range defaults to null, so Gson omits it when unset.
     */
    data class BrokerageSubBody(
        var page: Int,
        var pageCount: Int,
        var currencyType: String,
        var gameType: String,
        var startTime: String? = null,
        var endTime: String? = null
    )


    /**
     * When day and childAccount are left null, Gson leaves them out of the JSON.
     */
    data class MyFriendSubBody(
        var page: Int,
        var pageCount: Int,
        var currencyType: String,
        var gameType: String,
        var day: String? = null,
        var childAccount: String? = null,

        )

    data class MyDataSubBody(
        var currencyType: String,
        var gameType: String,
        var day: String? = null
    )

    data class OtherRenderBody(var source: String, var line: String)

    data class ChuckActApplyBody(
        var orderNo: String
    )
    /**
     * The capitalised property names become the JSON keys as spelled. IsCombo is nullable but has
     * no default, so each call must pass a value or an explicit null, and Gson drops that key when
     * it is null.
     */
    data class IMAllSportCountBody(
        var LanguageCode: String, //当前语言Code
        var IsCombo: Boolean?, //单式是no，串关是yes 非必填
        var EventGroupTypeId: String, //全部赛事2、今日赛事1，赛果4，热门3
    )


}
