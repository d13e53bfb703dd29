package com.ld.sport.http

// Nested data holders for index reports, game report details, draw and deposit counts,
// bet order status and sport token requests.
class HttpBody {

    /**
     * The same DrawDepUserCountBean shape carries both user counts and money counts, so both keep
     * their values as string lists.
     */
    data class IndexReportBean(
        var drawDepUserCount: DrawDepUserCountBean,
        var winCount: MutableList<String>,
        var newRegCount: MutableList<String>,
        var BeatCount: MutableList<String>,
        var drawDepMoneyCount: DrawDepUserCountBean,
    )

    /**
     * Every amount here is a String, so it must be parsed before any arithmetic or comparison.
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

    data class DrawDepUserCountBean(
        var dpt: MutableList<String>,
        var draw: MutableList<String>,
    )

    data class BetOrderStatudBody(var orderIds: List<String>,var languageType: String)

    data class GetSportTokenBody(var serviceType: String,var way:String)
}
