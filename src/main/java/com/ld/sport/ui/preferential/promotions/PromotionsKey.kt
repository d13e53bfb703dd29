/*
 * Routes promotion and in-app links to screens by turning a route string into one of the enum's
 * keys and running that key's handler. A route first goes through substring checks, where later
 * checks overwrite earlier ones: "template", "buttonTemplate" and "sponsor" collapse to fixed
 * keys, and an "activity?active" route saves its query values into Constants and becomes
 * "/activity". The key is then matched exactly against the entries by fromKey. handlePromotionsKey
 * sends unmatched bean routes to startWebActivity, which builds an H5 URL with session, theme,
 * currency and language parameters and opens WebActivity. handlePromotionsKeytoId also handles the
 * short codes "1" to "5" and ignores unmatched routes.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenESEventMessage
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.ui.preferential.PreferentialActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.parseParams
import com.ld.sport.ui.webview.WebActivity
import com.ld.sport.ui.widget.NoH5NetWorkFragmentDialog
import org.greenrobot.eventbus.EventBus

/**
 * Each entry pairs an exact route key with one handler instance, built once when the enum is first
 * used and shared by every call. Several entries reuse a handler class with a different
 * constructor argument, so one class serves a base route and its sub-routes.
 */
enum class PromotionsKey(val key: String, val handler: PromotionsHandlerInterface) {
    OPTION_1("/helpAct", HelpActPromotions()), // 新人T卡礼金 - 签到
    OPTION_2("/redRain", RedRainPromotions()), // 天天红包雨
    OPTION_3("/chuckAct", ChuckActPromotions()), // 救援金--新人赠送老用户随机金额
    OPTION_4("/vipRebate", SuperRebatesPromotions()), // 超级免费返水
    OPTION_5("/highBonus/1", HighBonusPromotions("1")), // 高赔金牌儿
    OPTION_6("/highBonus/2", HighBonusPromotions("2")), // 高赔金银儿
    OPTION_7("/highBonus/3", HighBonusPromotions("3")), // 盘口雨露
    OPTION_8("/highBonus/4", HighBonusPromotions("4")), // 高赔铜牌儿
    OPTION_9("/daySignOn", DaySignPromotions()), // 每日签到
    OPTION_10("/parlayAct", ParlayActPromotions()), // 滚球走势
    OPTION_11("/outrightAct", OutrightActPromotions()), // 猜冠军
    OPTION_12("/usdt-recharge", UsdtRechargePromotions("1")), // USDT特惠充值
    OPTION_13("/depositBonus", UsdtRechargePromotions("2")), // USDT特惠充值
    OPTION_14("/lucky-roulette", LuckyRoulettePromotions()), // 幸运大转盘
    OPTION_15("/template", TemplatePromotions()), // 自定义模板
    OPTION_16("/weekMonthCard", MonthVipPromotions()), // 周卡/月卡
    OPTION_17("/infiniteAgent", FriendPromotions()), // 邀请好友
    OPTION_18("/buttonTemplate", ButtonTemplatePromotions()), // 按钮模板 h5 url
    OPTION_19("/transaction", TransactionPromotions()), // 交易记录
    OPTION_20("/win-report", WinreportPromotions()), // 盈利报表
    OPTION_21("/fund-record", FundrecordPromotions()), // 资金流水
    OPTION_22("/task-record", TaskRecordPromotions()), // 积分流水
    OPTION_23("/vip", VipPromotions()), // vip详情
    OPTION_24("/security", SecurityPromotions()), // 安全中心
    OPTION_25("/bind-card", BindCardPromotions()), // 个人资料
    OPTION_26("/add-bank-card", AddBankCardPromotions()), // 添加银行卡
    OPTION_27("/add-currency-address", AddCurrencyAddressPromotions()), // 添加区块链地址
    OPTION_28("/add-wallet", AddWalletPromotions()), // 添加第三方
    OPTION_29("/modify-login-password", ModifyLoginPasswordPromotions()), // 修改登录密码
    OPTION_30("/modify-fund-password", ModifyFundPasswordPromotions()), // 设置资金密码

    /**
     * The base route passes an empty string, while the three sub-routes pass "1", "2" and "3" to
     * the same handler class.
     */
    OPTION_31("/bet-record", BetRecordPromotions("")), // 注单记录
    OPTION_32("/bet-record/fb", BetRecordPromotions("1")), // 注单记录体育
    OPTION_33("/bet-record/im", BetRecordPromotions("2")), // 注单记录电竞
    OPTION_34("/bet-record/game", BetRecordPromotions("3")), // 注单记录电子，彩票
    OPTION_35("/vip-detail", VipDetailPromotions()), // vip详情
    OPTION_36("/vip-rule", VipRulePromotions()), // vip特权
    OPTION_37("/user-info", UserInfoPromotions()), // 个人中心/会员中心
    OPTION_38("/currency-selection", CurrencySelectionPromotions()), // 会员中心/选择充值方式
    /**
     * These three keys have no leading slash, so fromKey matches them only when the normalised
     * route is written the same way, for example "business-member" and not "/business-member".
     */
    OPTION_39("/recharge/bank", CurrencySelectionPromotions()), // 银行卡入金
    OPTION_40("/recharge/three-pay", CurrencySelectionPromotions()), // 快速入金
    OPTION_41("/recharge/digital", CurrencySelectionPromotions()), // 数字货币入金
    OPTION_42("/withdraw", WithdrawPromotions()), // 提现 / 提现方式
    OPTION_43("/withdraw/bank", WithdrawPromotions()), // 提款记录 - 银行卡
    OPTION_44("/withdraw/digital", WithdrawPromotions()), // 提款记录 - 数字货币

    OPTION_45("/transfer-money", TransferMoneyPromotions()), // 额度转换
    OPTION_46("/transfer-record", TransferRecordPromotions()), // 额度转换记录


    OPTION_47("/invite-friends", InviteFriendsPromotions("")), // 邀请好友
    OPTION_48("/invite-friends/invite", InviteFriendsPromotions("1")), // 介绍 - 1
    OPTION_49("/invite-friends/my-data", InviteFriendsPromotions("2")), // 佣金  - 2
    OPTION_50("/invite-friends/commission-query", InviteFriendsPromotions("3")), // 成就查询 - 3
    OPTION_51("/invite-friends/friend-search", InviteFriendsPromotions("4")), // 好友查询 - 4
    OPTION_52("/invite-friends/faq", InviteFriendsPromotions("5")), // 返佣比例 - 5

    OPTION_53("/invite-friends/invite-introduction", InviteFriendsPromotions("1")), // 介绍 新 - 1
    OPTION_54("/invite-friends/my-commission", InviteFriendsPromotions("2")), // 佣金  新 - 2
    OPTION_55("/invite-friends/achievement-query", InviteFriendsPromotions("3")), // 成就查询  新 - 3
    OPTION_56("/invite-friends/friend-query", InviteFriendsPromotions("4")), // 好友查询   新 - 4
    OPTION_57("/invite-friends/rebate-ratio", InviteFriendsPromotions("5")), // 返佣比例  新 - 5

    OPTION_58("/business-cooperate", BusinessCooperatePromotions("")), // 商务合作
    OPTION_59("/business-home", BusinessCooperatePromotions("")), // 商务合作-用户未申请商务首页
    OPTION_60("/business-manage", BusinessCooperatePromotions("1")), // 商务合作-渠道管理
    OPTION_61("/business-manage/memberList", BusinessCooperatePromotions("1")), // 商务合作-渠道管理-新用户(1)
    OPTION_62("/business-manage/changeLine", BusinessCooperatePromotions("1")), // 商务合作-渠道管理-转移下线(1)
    OPTION_63("/business-manage/level-up-application", BusinessCooperatePromotions("1")), // 商务合作-渠道管理-升级申请(1)
    OPTION_64("business-member", BusinessCooperatePromotions("2")), // 商务合作-渠道管理-用户报表
    OPTION_65("business-member/gameRecord", BusinessCooperatePromotions("2")), // 商务合作-渠道管理-用户报表-用户游戏报表
    OPTION_66("business-member/userFund", BusinessCooperatePromotions("2")), // 商务合作-渠道管理-用户资金流水

    OPTION_67("/business-agent", BusinessCooperatePromotions("3")), // 商务合作-渠道管理-代理报表
    OPTION_68("/business-agent/agentDeposit", BusinessCooperatePromotions("3")), // 商务合作-渠道管理-代理报表-明细
    OPTION_69("/business-agent/agentBonus", BusinessCooperatePromotions("3")), // 商务合作-渠道管理-代理报表-奖金
    OPTION_70("/business-report", BusinessCooperatePromotions("4")), // 商务合作-报表中心
    OPTION_71("/business-report/commissionReport", BusinessCooperatePromotions("4")), // 商务合作-报表中心-佣金报表
    OPTION_72("/business-report/userReport", BusinessCooperatePromotions("4")), // 商务合作-报表中心-用户报表
    OPTION_73("/business-rule", BusinessCooperatePromotions("5")), // 商务合作-商务规则
    OPTION_74("/business-rule/commission-description", BusinessCooperatePromotions("5")), // 商务合作-商务规则-佣金说明
    OPTION_75("/business-rule/deposit-request", BusinessCooperatePromotions("5")), // 商务合作-商务规则-入金要求
    OPTION_76("/business-rule/privacy-policy", BusinessCooperatePromotions("5")), // 商务合作-商务规则-隐私政策
    OPTION_77("/business-rule/line-transfer-instructions", BusinessCooperatePromotions("5")), // 商务合作-商务规则-转移下线说明
    OPTION_78("/business-rule/promotion-url", BusinessCooperatePromotions("5")), // 商务合作-商务规则-推广链接
    OPTION_79("/business-rule/leveling-instructions", BusinessCooperatePromotions("5")), // 商务合作-商务规则-升级说明
    OPTION_80("/business-rule/dowry-gift-instructions", BusinessCooperatePromotions("5")), // 商务合作-商务规则-工作赠送说明

    OPTION_81("/rebate-query", RebateQueryPromotions()), // 返水查询
    OPTION_82("/rebate-record", RebateRecordPromotions()), // 返水记录

    OPTION_83("/login", LoginPromotions()), // 登录
    OPTION_84("/register", RegisterPromotions()), // 注册
    OPTION_85("/sports", SportsPromotions()), // 足球
    OPTION_86("/home", HomePromotions()), // 首页
    OPTION_87("/result", ResultPromotions()), // 赛程
    OPTION_88("/result/fb", ResultPromotions()), // 赛程  体育
    OPTION_89("/result/im", ResultPromotions()), // 赛程  电竞
    OPTION_90("/activity", ActivityPromotions()), // 优惠活动主页
    OPTION_91("/service", ServicePromotions()), // 客服中心
    OPTION_92("/feedback", FeedbackPromotions()), // 反馈中心
    OPTION_93("/game-rules", GameRulesPromotions()), // 游戏规则
    OPTION_94("/about-us", AboutUsPromotions()), // 关于我们
    OPTION_95("/support", SupportPromotions()), // 技术支持
    OPTION_96("/sponsor", SponsorPromotions()), // 赞助商 h5 url

    OPTION_97("/red-packet-activity", RedPacketActivityPromotions()), // 红包活动 h5 url
    OPTION_98("/redeem-code", RedeemCodeActivityPromotions()), // 礼品码 h5 url
    /**
     * fromKey returns this entry for any key that matches nothing else. Its own key "unknown" can
     * also be matched literally.
     */
    UNKNOWN("unknown", UnknownPromotions()); // 未知key

    companion object {
        /**
         * Lookup scans values() in declaration order and compares with case-sensitive string
         * equality, so the first equal key wins. For example, "/result/fb" gives OPTION_88, and
         * "/result/fb?x=1" gives UNKNOWN because query text is not stripped.
         */
        fun fromKey(key: String): PromotionsKey {
            return values().find { it.key == key } ?: UNKNOWN
        }

        /**
         * Entry point for a tapped promotion bean. It normalises routeUrl into a key, then either
         * runs the matched handler with the bean's id or falls back to the web page built by
         * startWebActivity.
         */
        fun handlePromotionsKey(
            promotionBean: PromotionBean,
            isDay: Boolean,
            activity: FragmentActivity
        ) {
            // key starts as the raw route, and each check below may replace it. Order matters:
            // "/sponsor/template" first becomes "/template" and then "/sponsor". The "template"
            // test is case-sensitive, so it does not fire on "buttonTemplate".
            var key = promotionBean.routeUrl

            if (promotionBean.routeUrl.contains("template")) {
                key = "/template"
            }

            if (promotionBean.routeUrl.contains("buttonTemplate")) {
                key = "/buttonTemplate"
            }

            if (promotionBean.routeUrl.contains("sponsor")) {
                key = "/sponsor"
            }

            // parseParams splits the route's query into a map. Only keys that are present
            // overwrite the shared Constants fields, so a route without "type" leaves whatever
            // value an earlier route stored.
            if (promotionBean.routeUrl.contains("activity?active")) {
                val map: Map<String, String> =
                    parseParams(promotionBean.routeUrl)
                if (map.containsKey("active")) {
                    Constants.preferentialActivity = map["active"]
                }
                if (map.containsKey("type")) {
                    Constants.preferentialActivityType = map["type"]
                }
                key = "/activity"
            }

            val promotionsKey = fromKey(key)

            // Unmatched routes are not dropped here. They are opened as a web page built from the
            // bean's linkType.
            if (promotionsKey == UNKNOWN) {
                startWebActivity(
                    promotionBean = promotionBean,
                    isDay = isDay,
                    activity = activity
                )

            } else {

                // The fallback writes routeUrl into the caller's bean, so the caller sees the
                // changed id after this returns, and handlers never receive a null or empty id
                // from this path.
                if (promotionBean.id.isNullOrEmpty()) {
                    promotionBean.id = promotionBean.routeUrl
                }

                // The handler gets the activity as context and the id only; the route string
                // itself is not passed on.
                promotionsKey.handler.handle(activity, promotionBean.id)
            }
        }

        /**
         * Same normalisation as handlePromotionsKey, but it starts from a bare route and an id the
         * caller supplies. The short codes below are compared against routeAddr and not against
         * the normalised key.
         */
        fun handlePromotionsKeytoId(
            routeAddr: String,
            id: String,
            activity: FragmentActivity
        ) {
            var key = routeAddr

            if (routeAddr.contains("template")) {
                key = "/template"
            }

            if (routeAddr.contains("buttonTemplate")) {
                key = "/buttonTemplate"
            }

            if (routeAddr.contains("sponsor")) {
                key = "/sponsor"
            }
            if (routeAddr.contains("activity?active")) {
                val map: Map<String, String> =
                    parseParams(routeAddr)
                if (map.containsKey("active")) {
                    Constants.preferentialActivity = map["active"]
                }
                if (map.containsKey("type")) {
                    Constants.preferentialActivityType = map["type"]
                }
                key = "/activity"
            }
            // Code "1" opens the recharge list only if isLoginAndShowDialog returns true.
            // Otherwise it returns without navigating.
            if (routeAddr == "1") {
                if (!AppSPUtils.getInstance().isLoginAndShowDialog(activity)) {
                    return
                }

                RechargeListActivity.startRechargeListActivity(
                    activity
                )
                return
            }
            if (routeAddr == "2") {
                // Codes "2", "3" and "5" only post EventBus messages. The screen change depends on
                // whichever subscriber is registered at that moment, and nothing happens here if
                // none is.
                val message = OpenGameEventMessage()
                EventBus.getDefault().post(message)
                return
            }
            if (routeAddr == "3") {
                EventBus.getDefault().post(OpenFunEventMessage(""))
                return
            }
            if (routeAddr == "4") {
                // Code "4" starts PreferentialActivity directly with a plain explicit Intent.
                activity.startActivity(Intent(activity, PreferentialActivity::class.java))
                return
            }
            if (routeAddr == "5") {
                val message = OpenESEventMessage()
                EventBus.getDefault().post(message)
                return
            }


            val promotionsKey = fromKey(key)

            // Unlike handlePromotionsKey, an unmatched route has no web fallback here, so the call
            // does nothing.
            if (promotionsKey != UNKNOWN) {
                promotionsKey.handler.handle(activity, id)
            }
        }

        /**
         * Builds the final web URL from the bean's linkType and opens it. isDay selects the theme
         * parameter value "day" or "night".
         */
        fun startWebActivity(
            promotionBean: PromotionBean,
            isDay: Boolean,
            activity: FragmentActivity
        ) {
            val url: String
            // For this linkType the bean's id is used as the whole URL as it is, and no token,
            // theme, currency or language parameters are added.
            if (promotionBean.linkType == "-1111") {
                url = promotionBean.id
            } else {
                // Link types "1" and "2" build on the bean's own h5LinkUrl. Type "3" builds on the
                // shared line URL plus the bean's route.
                when (promotionBean.linkType) {
                    "1", "2" -> {
                        var str = if (promotionBean.h5LinkUrl?.contains("?") == true) {
                            // The "+" replacement runs on the whole joined string, including the
                            // base link. A token "a+b" is sent as "a%2Bb", so a receiving form
                            // decoder does not read the plus as a space.
                            promotionBean.h5LinkUrl.plus(
                                "&token=" + AppSPUtils.getInstance().getString("token")
                                        + "&account=" + AppSPUtils.getInstance()
                                    .getString("user_account")
                                        + "&loginFrom=5"
                            )
                                .replace("+", "%2B")
                        } else {
                            promotionBean.h5LinkUrl.plus(
                                "?token=" + AppSPUtils.getInstance().getString("token")
                                        + "&account=" + AppSPUtils.getInstance()
                                    .getString("user_account")
                                        + "&loginFrom=5"
                            )
                                .replace("+", "%2B")
                        }
                        // At this point the string always ends with "day" or "night", so in the
                        // condition below only the currencyType test decides.
                        str = str.plus("&theme=")
                        str = if (isDay) {
                            str.plus("day")
                        } else {
                            str.plus("night")
                        }
                        // currencyType is only appended when the link does not already carry it
                        url = (if (!str.contains("currencyType") && str[str.length - 1] != '&') {
                            str.plus("&currencyType=${Constant.CURRENCY_TYPE}")
                        } else {
                            str
                        }).plus("&language=${Constant.LANGUAGE}")
                    }

                    "3" -> {
                        // With no line URL configured, a NoH5NetWorkFragmentDialog is shown and
                        // nothing is opened, which is why the "!!" reads below cannot meet null.
                        if (Constant.LINE_URL.isNullOrEmpty()) {
                            NoH5NetWorkFragmentDialog().show(activity.supportFragmentManager, "")
                            return
                        }

                        var str = if (Constant.LINE_URL!!.contains("?")) {
                            Constant.LINE_URL!!.plus("/activity-detail")
                                .plus(promotionBean.routeUrl)
                                .plus(
                                    "&token=" + AppSPUtils.getInstance()
                                        .getString("token")
                                            + "&account=" + AppSPUtils.getInstance()
                                        .getString("user_account")
                                            + "&loginFrom=5"
                                )
                        } else {
                            Constant.LINE_URL!!.plus("/activity-detail")
                                .plus(promotionBean.routeUrl)
                                .plus(
                                    "?token=" + AppSPUtils.getInstance()
                                        .getString("token")
                                            + "&account=" + AppSPUtils.getInstance()
                                        .getString("user_account")
                                            + "&loginFrom=5"
                                )
                        }

                        // The id parameter is added only when the id is non-empty, so a bean
                        // without an id gives a URL with no id parameter at all.
                        if (!TextUtils.isEmpty(promotionBean.id)) {
                            str = str.plus("&id=" + promotionBean.id)
                        }

                        // The encoding runs after id is appended, so any "+" in the id is sent as
                        // "%2B" too.
                        str = str.replace("+", "%2B")

                        str = str.plus("&theme=")
                        str = if (isDay) {
                            str.plus("day")
                        } else {
                            str.plus("night")
                        }
                        // Same currencyType and language tail as the linkType "1"/"2" branch, with
                        // the same example result.
                        url = (if (!str.contains("currencyType") && str[str.length - 1] != '&') {
                            str.plus("&currencyType=${Constant.CURRENCY_TYPE}")
                        } else {
                            str
                        }).plus("&language=${Constant.LANGUAGE}")

                    }

                    else -> {
                        var str = if ("".contains("?")) {
                            "".plus(
                                "&token=" + AppSPUtils.getInstance()
                                    .getString("token")
                                        + "&account=" + AppSPUtils.getInstance()
                                    .getString("user_account")
                                        + "&loginFrom=5"
                            )
                        } else {
                            "".plus(
                                "?token=" + AppSPUtils.getInstance()
                                    .getString("token")
                                        + "&account=" + AppSPUtils.getInstance()
                                    .getString("user_account")
                                        + "&loginFrom=5"
                            )
                        }

                        // As in the "3" branch, id is appended only when present, and the "+"
                        // encoding below also covers it.
                        if (!TextUtils.isEmpty(promotionBean.id)) {
                            str = str.plus("&id=" + promotionBean.id)
                        }

                        str = str.replace("+", "%2B")

                        str = str.plus("&theme=")
                        str = if (isDay) {
                            str.plus("day")
                        } else {
                            str.plus("night")
                        }
                        url = (if (!str.contains("currencyType") && str[str.length - 1] != '&') {
                            str.plus("&currencyType=${Constant.CURRENCY_TYPE}")
                        } else {
                            str
                        }).plus("&language=${Constant.LANGUAGE}")
                    }
                }
            }
            // The title falls back to an empty string when the bean has none. Every branch that
            // reaches this point has assigned url exactly once.
            WebActivity.startWebActivity(
                activity, url, promotionBean.title ?: ""
            )
        }

        /**
         * Starts the cooperation-status request and hands type and a context-bound RxErrorHandler
         * to PromotionsKeyBusinessAgentSubscriber. This method returns nothing; the response and
         * any error reach only that subscriber.
         */
        fun businessAgent(context: Context, type: String) {
            val observable = TicketControllerLoader.getInstance().queryIsCooperate()
            val errorHandler = RxErrorHandler.newInstance(context)
            observable.subscribe(PromotionsKeyBusinessAgentSubscriber(context, type, errorHandler))
        }
    }

}
