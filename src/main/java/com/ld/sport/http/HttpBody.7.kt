package com.ld.sport.http

// Holds nested request body types.
class HttpBody {
    /**
     * Optional filters default to empty strings, not null; page, pageCount and type have no
     * default.
     */
    data class OwnFbOrderBody(var page: String, var pageCount: String, var currencyType: String? = "", var startTime: String? = "", var endTime: String? = "", var type: String)
    data class OwnFbCancleOrderNoBody(var status: String, var  startTime: String? = "", var endTime: String? = "", var type: String)

    data class ResetTradePasswordBody(var phone: String, var password: String, var phoneCode: String, var areaCode: String)
    /**
     * Here currencyType is required and non-null, unlike in OwnFbOrderBody.
     */
    data class OwnReportOrderBody(var status: String, var  currencyType: String, var startTime: String? = "", var endTime: String? = "", var type: String)
    data class AgentMemberBody(var currencyType: String, var accountName: String)

    data class BaskOrderBody(var matchId:String,var sportType:String)
}
