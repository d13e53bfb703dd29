package com.ld.sport.http

import com.ld.sport.http.bean.OwnFbOrderBean
import java.io.Serializable

/**
 * Only groups nested data classes and holds no state.
 */
class Beans {

    /**
     * Both fields are nullable, so readers must handle a missing URL or list.
     */
    data class CustomerServiceBean(
        var serviceUrl: String?,
        var list: MutableList<CustomerServiceChildBean>?
    )

    data class CustomerServiceChildBean(
        var urls: String,
        var name: String,
    )

    data class TaskCountBean(
        var inviteCnt: Int,
        var newPeopleCnt: Int,
        var dayCnt: Int,
        var weekCnt: Int,
        var passCnt: Int,
    )

    data class OwnFbOrderParentBean(
        var count: Int,
        var list: List<OwnFbOrderBean>
    )

    data class FBOrderReportBean(
        var currencyType: String,
        var realAmount: Double,
        var amount: Double,
        var cnt: Int,
    )

    /**
     * Serializable works here because every field is a String; a new field must also be
     * serializable.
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
}
