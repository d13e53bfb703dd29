/*
 * Defines plain data holders as data classes nested in Beans; being nested without inner, each is
 * built on its own as Beans.Name with no Beans instance. Most are flat records of strings and
 * numbers with generated equals, hashCode and copy. Some nest others, as FBMatchAnalysisBean
 * reaches Historical and Ranking through Data and DataBottom. A few implement com.chad.library
 * adapter contracts: MultiItemEntity types report a view type held in a settable field, and the
 * node types hand out their lists as children for expandable rows.
 */
package com.ld.sport.http

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.OwnFbOrderBean
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.bean.chat.OrderListMessage
import java.io.Serializable
import java.util.ArrayList

/**
 * Has no state or methods of its own; it only scopes the nested types.
 */
class Beans {
    /**
     * Root of the match-analysis tree; every field is nullable, so each level may be absent and
     * readers must check before descending. The backticks let a property name contain a hyphen,
     * which a plain Kotlin identifier cannot.
     */
    data class FBMatchAnalysisBean(
        val data: Data?,
        val `data-bottom`: DataBottom?,
        val vipText: String?,
        val vipVisitWeb: String?,
        val vipWeb: String?
    )

    /**
     * forecast is a nullable list whose entries may each be null too, so both the list and every
     * element need checks.
     */
    data class Data(
        val forecast: List<Forecast?>?,
        val historical: Historical?,
        val postureComparison: List<PostureComparison>?,
        val rencent: Rencent?
    )

    /**
     * data-level likewise keeps its hyphen only through backtick quoting.
     */
    data class DataBottom(
        val `data-level`: DataLevel?,
        val ranking: List<Ranking?>?
    )

    /**
     * homeOddsScore is the only Double here; the rest are strings, a nullable list of nullable
     * ScoreInfo and the WinLose pair.
     */
    data class Historical(
        val againstScore: String?,
        val continuous: String?,
        val handcap: String?,
        val homeOddsScore: Double?,
        val scoreInfo: List<ScoreInfo?>?,
        val winLose: WinLose?
    )

    /**
     * ratioArray holds nullable Ints, while the two proportions are single nullable Ints.
     */
    data class DataLevel(
        val proportionAway: Int?,
        val proportionHome: Int?,
        val ratioArray: List<Int?>?
    )

    /**
     * Mixes String and Int fields; the Int ones are nullable, so a missing value is null rather
     * than 0.
     */
    data class Ranking(
        val abc: String?,
        val bodd: String?,
        val board: String?,
        val cjl: Int?,
        val cl: Int?,
        val ts: Int?,
        val ying: Int?,
        val ynei: String?,
        val zhan: Int?
    )

    data class Forecast(
        val index: String?,
        val name: String?,
        val score: String?
    )

    /**
     * Unlike Historical, againstScore and scoreInfo here are plain nullable strings, not a list of
     * ScoreInfo.
     */
    data class PostureComparison(
        val againstScore: String?,
        val away: String?,
        val date: String?,
        val goldSymbol: String?,
        val home: String?,
        val score: String?,
        val scoreInfo: String?,
        val symbol: String?
    )

    data class Rencent(
        val againstScore: String?,
        val goldSymbol: String?,
        val scoreInfo: String?
    )

    data class ScoreInfo(
        val color: String?,
        val content: String?
    )

    /**
     * Both sides are nullable lists of nullable strings, and nothing here keeps their lengths
     * equal.
     */
    data class WinLose(
        val away: List<String?>?,
        val home: List<String?>?
    )


    /**
     * All four fields are non-null with no defaults, so every one must be given at construction.
     */
    data class DepositBean(
        var label: String,
        var describe: String,
        var picImg: String,
        var depositType: String
    )

    /**
     * toFixed and usdtId are Ints; only limitsText and picImg default to null, so the first eight
     * arguments are required.
     */
    data class UsdtDepositBean(
        var toFixed: Int,
        var usdtId: Int,
        var balance: String,
        var usdtName: String,
        var describe: String,
        var preferential: String,
        var gatherMin: String,
        var gatherMax: String,
        var limitsText: String? = null,
        var picImg: String? = null
    )

    /**
     * Every field is nullable with a null default, so jointDepositBean() builds an empty instance;
     * its fields repeat names from both DepositBean and UsdtDepositBean.
     */
    data class jointDepositBean(
        var toFixed: Int? = null,
        var usdtId: Int? = null,
        var balance: String? = null,
        var usdtName: String? = null,
        var describe: String? = null,
        var label: String? = null,
        var picImg: String? = null,
        var depositType: String? = null,
        var limitsText: String? = null
    )

    /**
     * The three lists are MutableList, so holders can add or remove entries in place; orderList
     * reuses BankChargeBean.
     */
    data class RechargeBean(
        var deposit: MutableList<DepositBean>,
        var usdtDeposit: MutableList<UsdtDepositBean>,
        var orderList: MutableList<BankChargeBean>
    )


    data class VndBankBean(
        var name: String,
        var code: String,
    )

    /**
     * Both limits are Strings, so any range check needs a numeric parse first.
     */
    data class OfficeDeposit(
        var gatherMax: String,
        var gatherMin: String
    )

    /**
     * Three lists share ThreeDepositBean, while depositMultiple and depositQuickAmount are single
     * strings.
     */
    data class OfficeDepositPrant(
        var officeDeposit: OfficeDeposit,
        var threeDeposit: List<ThreeDepositBean>,
        var usdtDeposit: List<ThreeDepositBean>,
        var usdtDeposit2: List<ThreeDepositBean>,
        var depositMultiple: String,
        var depositQuickAmount: String,
    )

    @Keep
    data class BankChargeBean(
        var bankAccount: String,
        var currencyType: String,
        var amount: String,
        var code: String,
        var orderNo: String,
        var qrCode: String,
        var receiver: String,
        var incomeType: String,
        var now: String,
        var bankNo: String,
        var applyDate: String,
        var status: String,
        var usdtLogo: String,
        var bankName: String,
        var logo: String,
        var bankPoint: String,
        var depoistName: String,
        var androidUrl: String,
        var androidDownUrl: String,
        var packageNameAndroid: String,
        var protocol: String?,
        var netCnt: String?,
    ) : Serializable


    @Keep
    data class JoinBlockchainBean(
        var action: String,
        var usdtType: String,
        var periodType: String,
        var currencyType: String,
    )




    //下单
    @Keep
    data class BetOrderDetailsBean(
        var type: String,
        var content: String
    )


    @Keep
    data class SaveDrawMoneyCurrencyBody(
        var bankId: String,
        var applyAmount: String,
        var tradePassword: String,
        var currencyType: String,
        var type: String,
        var bankNo: String,
        var bankAccount: String

    )

    data class SportInfoBean(
        var apiServerAddress: String,
        var pushServerAddress: String,
        var id: String,
        var token: String,
        var appKey: String,
    )
    /**
     * Generic over the payload: T is erased at runtime, so only the actual object held in content
     * shows its type.
     */
    @Keep
    data class ChatRoomSendPrantBean<T> (
        var wsType: String,
        var content: T
    )

    data class ChatRoomSendChildBean(
        var data: String
    )

    /**
     * Five required strings; appKey is also a field of SportInfoBean.
     */
    data class ChatRoomSendContentBean(
        var receiver: String,
        var content: String,
        var appKey: String,
        var languageType: String,
        var sender: String
    )

    
    /**
     * 娱乐游戏类型列表
     */
    data class AmusementGameBean(
            var menu: List<AmusementGamePlateformMenuBean>,//菜单
            var menuAll: AmusementGamePlateformMenuBean?, //全部
            var menuHot: AmusementGamePlateformMenuBean?, //热门

            var last: List<AmusementGamePlateformListBean>,//最近玩过的游戏

            var hot: List<AmusementGamePlateformListBean>,//热门游戏
            var newGame: List<AmusementGamePlateformListBean>,//最新游戏
            var popularList: List<AmusementGamePlateformListBean>,//热门游戏

            var gameList: List<AmusementGamePlateformListBean>,//平台游戏列表
            var collect: List<AmusementGamePlateformListBean>,

            var imgServerUrl: String,//图片服务器
    )

    /**
     * Only gameType, iconUrl and plateformList lack defaults. The many optional string fields
     * default to "" rather than null, though null can still be assigned. data defaults to null,
     * and the two Int paging fields default to 0.
     */
    data class AmusementGamePlateformMenuBean(
        var name: String = "",
        var gameType: String,
        var iconUrl: String,
        var plateformList: ArrayList<AmusementGamePlateformListBean>,
        var data: AmusementGamePlateformListBean?=null,
        var smallLightUrl: String? = "",
        var longLightUrl: String? = "",
        var smallDarkUrl: String? = "",
        var longDarkUrl: String? = "",
        var iconUrlDaytime: String? = "",
        var iconUrlNight: String? = "",
        var iconBackgroundDaytime: String? = "",
        var iconBackgroundNight: String? = "",
        var iconSubordinateBackgroundDaytime: String? = "",
        var iconSubordinateBackgroundNight: String? = "",
        var minImg: String? = "",
        var serviceType: String? = "",
        var currencyPage:Int=0,
        var pageSize:Int=0
    ) : Serializable, MultiItemEntity {

        // Declared in the body, so it is left out of equals, hashCode, copy and toString; it stays
        // -100 until a caller assigns it.
        var itemMultiType = -100

        // The multi-type adapter reads this to pick a row layout; it only returns itemMultiType,
        // so setting that field is how a row's type is chosen.
        override val itemType: Int
            get() = itemMultiType
    }

    /**
     * Section tag row of the game menu list (name shown, tagStart marks where the section starts).
     */
    data class AmusementGameMenuTagBean(var name: String = "", var tagStart: String = "") : MultiItemEntity {
        /**
         * Same pattern as the menu bean: declared in the body, so excluded from equality, and -100
         * until set.
         */
        var itemMultiType = -100

        override val itemType: Int
            get() = itemMultiType
    }
    data class PlateformBgUrlBean(
        var smallLightUrl: String? = "",
        var longLightUrl: String? = "",
        var smallDarkUrl: String? = "",
        var longDarkUrl: String? = "",
        var imgUrl: String? = "",
        var bgUrl: String? = ""
    )


    /**
     * Flag fields here are Strings holding 0 or 1 as the comments say, not Booleans, so checks on
     * them are string comparisons.
     */
    data class AmusementGamePlateformListBean(
        // 类型
        var serviceType: String,
        // 竖版图
        var imgUrl: String,
        // 横版图
        var bigImgUrl: String? = "",
        //父系列
        var gameType: String,
        //是否横版 0否 1是
        var isTransverse: String? = "",
        // 维护结束时间
        var defendEnd: String,
        // 时间戳
        var now: String,
        // 收藏状态,0 未收藏 1已收藏
        var isCollect: String,
        //英文名称
        var name: String,
        // 维护开始时间
        var defendStart: String,
        // 否儿童（三方体育）. 0非 1是
        var isChildren: String,
        //是否为新开放 0否 1是
        var isNew: String,
        //是否支持游客试玩 0 不支持，1支持
        var isTourist: String,
        //游戏名称
        var shortName: String,
        //竖版图
        var menuUrl2: String? = "",
        //黑色竖版图
        var blackMenuUrl2: String? = "",
        var gameId: String? = "",
        var plateName: String? = "",
        //AG捕鱼所需参数 是否为游戏集合
        var bigType: String? = "",
        //是否是独立钱包
        var singleWallet: String? = "",
        //电子游戏白天模式图标
        var iconUrlDaytime: String? = "",
        var menuUrl1: String? = ""
    ) : Serializable {
        /**
         * Recomputed on every read and, being in the body, not part of equals. Example:
         * serviceType "abc" with gameId "7" gives "abc&7"; with gameId null or empty it is just
         * "abc".
         */
        val collectionGameId: String get() {
            return serviceType + "${if (gameId.isNullOrEmpty()) "" else "&$gameId"}"
        }
    }

    data class VipInfoGameBean(
        var gameType: String,
        var name: String,
        var iconUrl: String
    )

    data class VipDrawBean(var drawAmount: String,var drawCount: String,var vipLevel: String)

    /**
     * name maps a string key to a string, and vip maps a string key to a mutable list of
     * VipLevelBean; nothing here ties the keys of the two maps together.
     */
    data class VipInfoParentBean(
        var name: HashMap<String, String>,
        var vip: HashMap<String, MutableList<VipLevelBean>>
    )

    data class VipLevelBean(
        var gameType: String,
        var rebate: String,
        var vipLevel: String
    )

    /**
     * Amounts, price and exchangeTime are all Strings, so arithmetic or ordering by time needs
     * parsing first.
     */
    data class ExchangeRecordBean(
        var fromCurrency: String,
        var toCurrency: String,
        var fromAmount: String,
        var toAmount: String,
        var exchangeTime: String,
        var price: String
    )

    data class PerformanceBean(
        var validAmount: String,
        var account: String
    )

    data class ShareBean(
        var imgUrl: String,
        var route: String,
        var name: String
    )

    /**
     * Serializable; all seven fields are required non-null strings.
     */
    data class QuestionFeedbackBean(
        var title: String,
        var message: String,
        var imgUrl: String,
        var reply: String,
        var lcd: String,
        var id: String,
        var serverUrl: String
    ): Serializable

// Nested data holders for pre-parent job records and task records.


    data class PreparentJobBean(
        var used: String,
        var people: String,
        var task: MutableList<PreparentJobBean>,
        var name: String,
        var gameType: String,
        var recharge: String,
        var finishAmount: String,
        var validAmount: String,
        var taskName: String,
        var amount: String,
        var memberMin: String,
        var memberMax: String,
        var id: String,
        var status: String,
        var registerId: String,
        var depositAmount: String? = "",
        var isCharge: Boolean = false
    )

    /**
     * list is read-only, depositList is mutable and nullable, and register is one required
     * PreparentJobBean; PreparentJobBean itself nests further through its task list.
     */
    data class PreparentJobParentBean(
            var finishAmount: String,
            var depositToday: String?,
            var depositCnt: Int,
            var list: List<PreparentJobBean>,
            var depositList: MutableList<PreparentJobBean>? = null,
            var register: PreparentJobBean
    )

    data class TaskRecordBean(
            var amount: String,
            var currencyType: String,
            var remark: String,
            var createTime: String
    )

    /**
     * Wraps a mutable list of TaskRecordBean.
     */
    data class TaskRecordParentBean(
            var list: MutableList<TaskRecordBean>
    )



    /**
     * 自定义
     */
    data class RebateParentBean(
        var plateformList: List<RebateQueryBean>,
        var gameType: String,
        var name: String
    )

    data class ValidCountryBean(var status: String, var ip: String, var country: String)

    data class CountryCurrencyLanguageBean(
        var currencyType: String,//币种
        var areaCode: String,
        var language: String,
        var isSend: String,
        var countryName: String,
        var countryId: String,
        var isDefault: String
    )

    /**
     * 国家币种码
     */
    data class SelectCountryCurrencyLanguageBean(
        var data: CountryCurrencyLanguageBean,
        var index: String
    )

    /**
     * list is mutable; the default fields beside it are single strings, so nothing here checks
     * that they match an entry in list.
     */
    data class CountryCurrencyLanguageParentBean(
        var list: MutableList<CountryCurrencyLanguageBean>,
        var defaultAreaCode:String,
        var registerRoute:String,//是否是国家路由注册
        var defaultCurrency:String
    )


    /**
     * Wraps the OrderListMessage list under orderList.
     */
    data class ShowOrderParentBean(
        var orderList: List<OrderListMessage>
    )

    data class CoinIconBean(
        var currencyIcon: List<CoinBean>
    )







    /**
     * cid and num are Ints and the two totals are Doubles, so sums of them carry floating-point
     * rounding.
     */
    data class UnsettledFromBean(
        var cid: Int,
        var num: Int,
        var allBetAmount: Double,
        var allMaybeWinAmount: Double,
        var currency:String
    )


    /**
     * Expandable row whose children are its TechnicalSupportContentBean entries; title, num and
     * list are constructor properties, so they take part in equals and hashCode.
     */
    data class TechnicalSupportTitleBean(var title: String, var num: String, var list: List<TechnicalSupportContentBean>) : BaseExpandNode() {
        // Each read builds a new list from list, so adding or removing on the returned list leaves
        // list unchanged, and repeated reads give different list objects.
        override val childNode: MutableList<BaseNode>?
            get() = if (list.isEmpty()) {
                //列表如果为空，就手动 new 一个空列表
                ArrayList()
            } else list.toMutableList<BaseNode>()
    }

    data class TechnicalSupportContentBean(var content: String) : BaseNode() {
        /**
         * Returning null marks this node as a leaf with no children.
         */
        override val childNode: MutableList<BaseNode>?
            get() = null
    }

    /**
     * Three levels: LotteryTitleBean, then LotteryTitleChildBean, then TechnicalSupportContentBean
     * leaves.
     */
    data class LotteryTitleBean(var title: String, var num: String, var list: List<LotteryTitleChildBean>) : BaseExpandNode() {
        /**
         * Declared non-null, unlike the nullable type in TechnicalSupportTitleBean, and built the
         * same way as a fresh copy of list on each read.
         */
        override val childNode: MutableList<BaseNode>
            get() = if (list.isEmpty()) {
                //列表如果为空，就手动 new 一个空列表
                ArrayList()
            } else list.toMutableList<BaseNode>()
    }
    /**
     * Middle level: expandable itself, with leaf nodes as its children.
     */
    data class LotteryTitleChildBean(var title: String, var num: String, var list: List<TechnicalSupportContentBean>) : BaseExpandNode() {
        override val childNode: MutableList<BaseNode>
            get() = if (list.isEmpty()) {
                //列表如果为空，就手动 new 一个空列表
                ArrayList()
            } else list.toMutableList<BaseNode>()
    }

    data class NotificationBean(var id: String, var title: String, var noticeTime: String, var content: String)

    data class NoRebateGameBean(var gameName: String,
                                var serviceName: String)


    /**
     * isRedRainTime is a real Boolean, while time stays a String.
     */
    data class QueryTimeRedRainBean(var isRedRainTime: Boolean, var time: String, var id: String)


    /**
     * Both fields are nullable, and list may be null rather than empty, so callers check both.
     */
    data class CustomerServiceBean(
        var serviceUrl: String?,
        var list: MutableList<CustomerServiceChildBean>?
    )

    data class CustomerServiceChildBean(
        var urls: String,
        var name: String,
    )

    /**
     * Five required Int counters.
     */
    data class TaskCountBean(
        var inviteCnt: Int,
        var newPeopleCnt: Int,
        var dayCnt: Int,
        var weekCnt: Int,
        var passCnt: Int,
    )

    /**
     * count is a separate Int, so it need not equal list.size.
     */
    data class OwnFbOrderParentBean(
        var count: Int,
        var list: List<OwnFbOrderBean>
    )

    /**
     * Amounts are Doubles and cnt is an Int.
     */
    data class FBOrderReportBean(
        var currencyType: String,
        var realAmount: Double,
        var amount: Double,
        var cnt: Int,
    )

    /**
     * Serializable like BankChargeBean; only protocol and netCnt are nullable.
     */
    data class P24CoinBean(
        var currencyType: String,
        var amount: String,
        var orderNo: String,
        var qrCode: String,
        var wakeUrl: String,
        var createTime: String,
        var ownOrderNo: String,
        var now: String,
        var downloadUrl: String,
        var ownAmount: String,
        var protocol: String?,
        var netCnt: String?,
    ) : Serializable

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
     * list is nullable, while the three totals are required strings.
     */
    data class MyFriendSubParentBean(
        var list: ArrayList<MyFriendSubBean>?,
        var betAmountAll: String, var rate: String, var todayBrokerageAmount: String
    )

    /**
     * Four required strings; rate and the amounts stay unparsed.
     */
    data class BrokerageSubBean(
        var brokerageAmount: String, var betAmount: String,
        var rate: String, var stateDate: String
    )


    data class MyFriendSubBean(
        var account: String, // 好友帳號
        var brokerageAmount: String, // 可提取金額
        var betAmount: String, // 有效投注
    )

    /**
     * Every field is a nullable String defaulting to "", so CDKInfoBean() builds an all-empty
     * instance.
     */
    data class CDKInfoBean(
        var code: String? = "",
        var serviceType: String? = "",
        var serviceName: String? = "",
        var amount: String? = "",
        var expiredTime: String? = "",
        var createTime: String? = "",
    )

    /**
     * Both fields default to "" and may still be set to null.
     */
    data class DepositPixelBean(
        var flag: String? = "",
        var poll: String? = "",
    )

    /**
     * Wraps a mutable ArrayList of strings.
     */
    data class LanguageAccountBean(
        var languageAccount: ArrayList<String>
    )

    /**
     * Wraps a mutable ArrayList of InboxBean.
     */
    data class MemberRedDotBean(
        var list: ArrayList<InboxBean>
    )


    data class BottomContactDotBean(
        var imgUrl: String,
        var address: String,
        var name: String,
    )

    data class GameBonusBean(
        var serviceType: String,
        var consumeSub: String,
        var balance: String,
        var consumeNeed: String,
        var consume: String,
        var name: String
    )


}
