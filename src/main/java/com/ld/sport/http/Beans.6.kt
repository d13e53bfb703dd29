package com.ld.sport.http

/**
 * Holds no state of its own; AmusementGameBean is nested, not inner, so it is built as
 * Beans.AmusementGameBean(...) without a Beans instance.
 */
class Beans {
    
    /**
     * 娱乐游戏类型列表
     */
    data class AmusementGameBean(
            var menu: List<AmusementGamePlateformMenuBean>,//菜单
            var menuAll: AmusementGamePlateformMenuBean?, //全部
            var menuHot: AmusementGamePlateformMenuBean?, //热门

            var last: List<AmusementGamePlateformListBean>,//最近玩过的游戏

            var hot: List<AmusementGamePlateformListBean>,//热门游戏
            var newGame: List<AmusementGamePlateformListBean>,//最新游戏
            var popularList: List<AmusementGamePlateformListBean>,//热门游戏

            var gameList: List<AmusementGamePlateformListBean>,//平台游戏列表
            var collect: List<AmusementGamePlateformListBean>,

            var imgServerUrl: String,//图片服务器
    )
}
