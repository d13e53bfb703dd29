/*
 * Holds the display data for one match row: team names, scores, time, odds, league and animation
 * fields, and flags for live state and list position. It extends BaseNode so it can be an item in
 * a node-based adapter tree, and it implements Serializable. Because it is a data class, equals,
 * hashCode and copy cover every constructor property, including the mutable ones.
 */
package com.ld.sport.http

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.bean.Moc
import com.ld.sport.http.imbean.ImSportEventBean
import java.io.Serializable

/**
 * Parameters with defaults are mixed in among required ones. So bkScore can be left out only when
 * the arguments after it are passed by name. platform defaults to "FB" but also accepts null.
 */
data class MatchEventBean(var homeName: String,
                          var awayName: String,
                          var homeScore: String,
                          var awayScore: String,
                          var hr: String,
                          var ar: String,
                          var time: String,
                          var match_id: String,
                          var k: String,
                          var isDonghua: Boolean,
                          var isLive: Boolean,
                          var section: String,
                          var sectionType: String,
                          var bkScore: List<BkScore>? = null,
                          var morePlay: String,
                          var odds: OddsAllBean,
                          var moc: Moc?,
                          var matchTime: String,
                          var n: Boolean,
                          var isplay: Boolean,
                          var ballId: String,
                          var match_name: String,//联赛名称
                          var d_match_name: String,//动画联赛名称
                          var d_homeName: String,//动画主队名称
                          var d_awayName: String,//动画客队名称
                          var homeUrl: String="",
                          var awayUrl: String="",
                          var isr: Boolean = false ,//是否是中立赛事
                          var ssi: String = "",//动画的id
                          var fid: String = "",//盘口的id
                          var currentTime:Long = 0,//用于计算进球 显示小球动画
                          var leagueEntity:LeagueEntity? = null,
                          var eventsBean: ImSportEventBean.EventsBean? = null,
                          var isLast: Boolean = false ,//用于显示最后一个线
                          var platform: String? = "FB"
                          ) :
    BaseNode(), Serializable {
    // Returning null reports no children, so this node acts as a leaf in the node tree.
    override val childNode: MutableList<BaseNode>?
        get() = null
}
