package com.ld.sport.http

import com.ld.sport.http.bean.InboxBean
import java.util.ArrayList

object Beans {

    /**
     * Amounts are held as strings, so arithmetic needs parsing first.
     */
    data class MyFriendSubBean(
        var account: String, // 好友帳號
        var brokerageAmount: String, // 可提取金額
        var betAmount: String, // 有效投注
    )

    /**
     * Every field is nullable and defaults to an empty string, so a no-argument constructor
     * exists, yet null must still be handled.
     */
    data class CDKInfoBean(
        var code: String? = "",
        var serviceType: String? = "",
        var serviceName: String? = "",
        var amount: String? = "",
        var expiredTime: String? = "",
        var createTime: String? = "",
    )

    data class DepositPixelBean(
        var flag: String? = "",
        var poll: String? = "",
    )

    data class LanguageAccountBean(
        var languageAccount: ArrayList<String>
    )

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
