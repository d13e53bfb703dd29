package com.ld.sport.http

import androidx.annotation.Keep
import java.io.Serializable

class Beans {
    @Keep
    data class BankChargeBean(
        var bankAccount: String,
        var currencyType: String,
        var amount: String,
        var code: String,
        var orderNo: String,
        var qrCode: String,
        var receiver: String,
        var incomeType: String,
        var now: String,
        var bankNo: String,
        var applyDate: String,
        var status: String,
        var usdtLogo: String,
        var bankName: String,
        var logo: String,
        var bankPoint: String,
        var depoistName: String,
        var androidUrl: String,
        var androidDownUrl: String,
        var packageNameAndroid: String,
        var protocol: String?,
        var netCnt: String?,
    ) : Serializable
}
