package com.ld.sport.http

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class Beans {
    /**
     * Java serialization also writes the list and data beans, so their type must be Serializable
     * too.
     */
    data class AmusementGamePlateformMenuBean(
        var name: String,
        var gameType: String,
        var iconUrl: String,
        var plateformList: ArrayList<AmusementGamePlateformListBean>,
        var data: AmusementGamePlateformListBean?=null,
        var smallLightUrl: String? = "",
        var longLightUrl: String? = "",
        var smallDarkUrl: String? = "",
        var longDarkUrl: String? = "",
        var iconUrlDaytime: String? = "",
        var iconUrlNight: String? = "",
        var iconBackgroundDaytime: String? = "",
        var iconBackgroundNight: String? = "",
        var iconSubordinateBackgroundDaytime: String? = "",
        var iconSubordinateBackgroundNight: String? = "",
        var currencyPage:Int=0,
        var pageSize:Int=0
    ) : Serializable, MultiItemEntity {

        /**
         * Declared outside the constructor, so equals, hashCode, copy and toString ignore it;
         * copy() resets it to -100.
         */
        var itemMultiType = -100

        /**
         * The adapter's view type always comes from itemMultiType, so set that field before
         * binding.
         */
        override val itemType: Int
            get() = itemMultiType
    }
    data class PlateformBgUrlBean(
        var smallLightUrl: String? = "",
        var longLightUrl: String? = "",
        var smallDarkUrl: String? = "",
        var longDarkUrl: String? = ""
    )
}
