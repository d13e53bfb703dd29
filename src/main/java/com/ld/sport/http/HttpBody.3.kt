package com.ld.sport.http

/**
 * Every field in these nested data classes is a non-null String, so amounts, counts and dates are
 * held as text that callers must parse.
 */
class HttpBody {

    data class AgentDepositRecordBean(
        var funDsn: String,
        var amount: String,
        var user: String,
        var date: String,
        var remark: String
    )

    /**
     * Paging values are Strings too; data-class equality and copy cover all six fields.
     */
    data class GameReportDetailBody(
        var page: String,
        var pageCount: String,
        var name: String,
        var startTime: String,
        var endTime: String,
        var serviceType: String
    )

    data class AgentBonusRecordBean(
        var funDsn: String,
        var amount: String,
        var user: String,
        var date: String,
        var remark: String,
        var consume_need: String
    )

    data class GameReportBean(
        var realAmount: String,
        var validAmount: String,
        var beat_money: String,
        var number: String,
        var serviceType: String,
        var name: String
    )
}
