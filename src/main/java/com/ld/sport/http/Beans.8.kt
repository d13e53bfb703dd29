package com.ld.sport.http

import java.io.Serializable

class Beans {

    /**
     * Implements Serializable, so any field added here must also be serializable.
     */
    data class AmusementGamePlateformListBean(
        // 类型
        var serviceType: String,
        // 竖版图
        var imgUrl: String,
        // 横版图
        var bigImgUrl: String? = "",
        //父系列
        var gameType: String,
        //是否横版 0否 1是
        var isTransverse: String? = "",
        // 维护结束时间
        var defendEnd: String,
        // 时间戳
        var now: String,
        // 收藏状态,0 未收藏 1已收藏
        var isCollect: String,
        //英文名称
        var name: String,
        // 维护开始时间
        var defendStart: String,
        // 否儿童（三方体育）. 0非 1是
        var isChildren: String,
        //是否为新开放 0否 1是
        var isNew: String,
        //是否支持游客试玩 0 不支持，1支持
        var isTourist: String,
        //游戏名称
        var shortName: String,
        //竖版图
        var menuUrl2: String? = "",
        //黑色竖版图
        var blackMenuUrl2: String? = "",
        var gameId: String? = "",
        var plateName: String? = "",
        //AG捕鱼所需参数 是否为游戏集合
        var bigType: String? = "",
        //是否是独立钱包
        var singleWallet: String? = "",
        //电子游戏白天模式图标
        var iconUrlDaytime: String? = ""
    ) : Serializable {
        /**
         * Builds the collection key: serviceType alone when gameId is null or empty, otherwise
         * serviceType, "&", gameId. For example, "A" and "12" give "A&12", and "A" with no id
         * gives "A".
         */
        fun getCollectionGameId(): String {
            return serviceType + "${if (gameId.isNullOrEmpty()) "" else "&$gameId"}"
        }
    }

    data class VipInfoGameBean(
        var gameType: String,
        var name: String,
        var iconUrl: String
    )

    data class VipDrawBean(var drawAmount: String,var drawCount: String,var vipLevel: String)
}
