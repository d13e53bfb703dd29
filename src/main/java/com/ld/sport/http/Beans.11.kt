package com.ld.sport.http

import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.http.bean.chat.OrderListMessage

/**
 * Holds only nested data classes; they are not inner, so they are built without a Beans instance.
 */
class Beans {

    /**
     * 自定义
     */
    data class RebateParentBean(
        var plateformList: List<RebateQueryBean>,
        var gameType: String,
        var name: String
    )

    data class ValidCountryBean(var status: String, var ip: String, var country: String)

    data class CountryCurrencyLanguageBean(
        var currencyType: String,//币种
        var areaCode: String,
        var language: String,
        var isSend: String,
        var countryName: String,
        var countryId: String,
        var isDefault: String
    )

    /**
     * 国家币种码
     */
    data class SelectCountryCurrencyLanguageBean(
        var data: CountryCurrencyLanguageBean,
        var index: String
    )

    /**
     * copy() is shallow, so copies share the same list, and changes made through one show in the
     * other.
     */
    data class CountryCurrencyLanguageParentBean(
        var list: MutableList<CountryCurrencyLanguageBean>,
        var defaultAreaCode:String,
        var registerRoute:String,//是否是国家路由注册
        var defaultCurrency:String
    )


    data class ShowOrderParentBean(
        var orderList: List<OrderListMessage>
    )

    data class CoinIconBean(
        var currencyIcon: List<CoinBean>
    )



}
