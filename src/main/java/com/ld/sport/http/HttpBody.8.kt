package com.ld.sport.http

object HttpBody {
    data class RouteBody(var routeUrl: String)

    /**
     * startTime and endTime default to null, so a body can be built from paging, currency and game
     * type alone.
     */
    data class BrokerageSubBody(
        var page: Int,
        var pageCount: Int,
        var currencyType: String,
        var gameType: String,
        var startTime: String? = null,
        var endTime: String? = null
    )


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
     * IsCombo is nullable but has no default, so every caller must still pass it, even as null.
     */
    data class IMAllSportCountBody(
        var LanguageCode: String, //当前语言Code
        var IsCombo: Boolean?, //单式是no，串关是yes 非必填
        var EventGroupTypeId: String, //全部赛事2、今日赛事1，赛果4，热门3
    )


}
