package com.ld.sport.http

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class Beans {



    data class UnsettledFromBean(
        var cid: Int,
        var num: Int,
        var allBetAmount: Double,
        var allMaybeWinAmount: Double,
        var currency:String
    )


    data class TechnicalSupportTitleBean(var title: String, var num: String, var list: List<TechnicalSupportContentBean>) : BaseExpandNode() {
        /**
         * Recomputed on every read, with each call copying list into a new MutableList. Adding to
         * or removing from the returned list never changes list itself.
         */
        override val childNode: MutableList<BaseNode>?
            get() = if (list.isEmpty()) {
                //列表如果为空，就手动 new 一个空列表
                ArrayList()
            } else list.toMutableList<BaseNode>()
    }

    data class TechnicalSupportContentBean(var content: String) : BaseNode() {
        /**
         * Returning null children marks this as a leaf of the tree.
         */
        override val childNode: MutableList<BaseNode>?
            get() = null
    }

    data class LotteryTitleBean(var title: String, var num: String, var list: List<LotteryTitleChildBean>) : BaseExpandNode() {
        override val childNode: MutableList<BaseNode>
            get() = if (list.isEmpty()) {
                //列表如果为空，就手动 new 一个空列表
                ArrayList()
            } else list.toMutableList<BaseNode>()
    }
    /**
     * This is the middle level. A LotteryTitleBean holds these, and each of these holds
     * TechnicalSupportContentBean leaves, so the tree has three levels.
     */
    data class LotteryTitleChildBean(var title: String, var num: String, var list: List<TechnicalSupportContentBean>) : BaseExpandNode() {
        override val childNode: MutableList<BaseNode>
            get() = if (list.isEmpty()) {
                //列表如果为空，就手动 new 一个空列表
                ArrayList()
            } else list.toMutableList<BaseNode>()
    }

    data class NotificationBean(var id: String, var title: String, var noticeTime: String, var content: String)

    data class NoRebateGameBean(var gameName: String,
                                var serviceName: String)


    data class QueryTimeRedRainBean(var isRedRainTime: Boolean, var time: String, var id: String)
}
