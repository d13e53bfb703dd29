package com.ld.sport.http

import androidx.annotation.Keep

class Beans {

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
    data class SaveDrawUSDTInfoBody3(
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
     * content takes any payload type T, so one wrapper serves every message sent with a wsType.
     */
    @Keep
    data class ChatRoomSendPrantBean<T> (
        var wsType: String,
        var content: T
    )

    data class ChatRoomSendChildBean(
        var data: String
    )

    data class ChatRoomSendContentBean(
        var receiver: String,
        var content: String,
        var appKey: String,
        var languageType: String,
        var sender: String
    )
}
