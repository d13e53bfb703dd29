package com.ld.sport.http

import java.io.Serializable

/**
 * Only a namespace for the data classes; it holds no state.
 */
class Beans {
    data class VipInfoParentBean(
        var name: HashMap<String, String>,
        var vip: HashMap<String, MutableList<VipLevelBean>>
    )

    data class VipLevelBean(
        var gameType: String,
        var rebate: String,
        var vipLevel: String
    )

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
     * Implements Serializable so it can go through Java serialization; every field is a String, so
     * no other type needs to be serializable.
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
}
