package com.ld.sport.http

data class HttpBody(
    val arrayStr: ArrayList<String>,
) {


    /**
     * Only continueDepositId is optional and defaults to null; every other field, including the
     * amount, must be supplied as a string.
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
     * Data holds a payload of any type T; cnt and count stay strings, so callers must parse them
     * before numeric use.
     */
    data class UserPrantBean<T>(
        var Data: T,
        var cnt: String,
        var count: String,
    )

    data class GameReportDetailsBePrantBean<T>(
        var list: T,
        var cnt: String,
        var count: String,
    )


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


    data class BusinessAgencyHomeBean(
        var drawableIco: Int,
        var name: String
    ) {}

}
