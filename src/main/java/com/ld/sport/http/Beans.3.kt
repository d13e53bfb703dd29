package com.ld.sport.http

import com.ld.sport.http.bean.ThreeDepositBean

class Beans {
    data class VndBankBean(
        var name: String,
        var code: String,
    )

    /**
     * Limits are strings, so callers must parse them before comparing amounts.
     */
    data class OfficeDeposit(
        var gatherMax: String,
        var gatherMin: String
    )

    /**
     * Fields are var, so mutating one changes this data class's hashCode.
     */
    data class OfficeDepositPrant(
        var officeDeposit: OfficeDeposit,
        var threeDeposit: List<ThreeDepositBean>,
        var usdtDeposit: List<ThreeDepositBean>,
        var usdtDeposit2: List<ThreeDepositBean>,
        var depositMultiple: String,
        var depositQuickAmount: String,
    )
}
