package com.ld.sport.http

/**
 * Every field is nullable, so a missing or null key becomes null rather than failing.
 */
class Beans {
    data class FBOrderReportBean(
        val data: Data?,
        val `data-bottom`: DataBottom?,
        val vipText: String?,
        val vipVisitWeb: String?,
        val vipWeb: String?
    )

    /**
     * Lists may be null, and forecast also allows null entries. Check both before indexing.
     */
    data class Data(
        val forecast: List<Forecast?>?,
        val historical: Historical?,
        val postureComparison: List<PostureComparison>?,
        val rencent: Rencent?
    )

    data class DataBottom(
        val `data-level`: DataLevel?,
        val ranking: List<Ranking?>?
    )

    data class Historical(
        val againstScore: String?,
        val continuous: String?,
        val handcap: String?,
        val homeOddsScore: Double?,
        val scoreInfo: List<ScoreInfo?>?,
        val winLose: WinLose?
    )

    data class DataLevel(
        val proportionAway: Int?,
        val proportionHome: Int?,
        val ratioArray: List<Int?>?
    )

    data class Ranking(
        val abc: String?,
        val bodd: String?,
        val board: String?,
        val cjl: Int?,
        val cl: Int?,
        val ts: Int?,
        val ying: Int?,
        val ynei: String?,
        val zhan: Int?
    )

    data class Forecast(
        val index: String?,
        val name: String?,
        val score: String?
    )

    data class PostureComparison(
        val againstScore: String?,
        val away: String?,
        val date: String?,
        val goldSymbol: String?,
        val home: String?,
        val score: String?,
        val scoreInfo: String?,
        val symbol: String?
    )

    data class Rencent(
        val againstScore: String?,
        val goldSymbol: String?,
        val scoreInfo: String?
    )

    data class ScoreInfo(
        val color: String?,
        val content: String?
    )

    data class WinLose(
        val away: List<String?>?,
        val home: List<String?>?
    )
}
