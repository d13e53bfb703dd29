package com.ld.sport.http

class HttpBody {

    /**
     * Amount and multiple are plain strings, so numeric checks must happen before this body is
     * built.
     */
    data class AgentDepositBody(
        var inAccount: String,
        var tradePassword: String,
        var amount: String,
        var remark: String,
        var codeMultiple: String
    )

    data class BusinessAgencyHomeMessageDataBean(
        var registerUser: String,
        var validMemberCnt: String,
        var activeMemberCnt: String,
        var agentRealAmount: String,
        var cooperateBet: String,
        var cooperateBetCnt: String,
        var fristDepositCnt: String,
        var betAmount: String,
        var betCnt: String
    )

    /**
     * The optional filters default to an empty string rather than null; null only appears when a
     * caller passes it.
     */
    data class HelpDepositRecordBody(
        var page: String,
        var pageCount: String,
        var name: String? = "",
        var startTime: String? = "",
        var endTime: String? = ""
    )
}
