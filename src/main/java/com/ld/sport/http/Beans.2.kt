package com.ld.sport.http

/**
 * The nested classes are not inner, so they are created without a Beans instance.
 */
class Beans {

    data class DepositBean(
        var label: String,
        var describe: String,
        var picImg: String,
        var depositType: String
    )

    /**
     * Only limitsText and picImg may be omitted at construction; they default to null.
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
     * Every field is nullable with a null default, so this can be built empty and hold fields from
     * either DepositBean or UsdtDepositBean, except preferential, gatherMin and gatherMax.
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

    data class RechargeBean(
        var deposit: MutableList<DepositBean>,
        var usdtDeposit: MutableList<UsdtDepositBean>,
        var orderList: MutableList<BankChargeBean>
    )

}
