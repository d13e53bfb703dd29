/*
 * Opens GameBetInfoActivity when a game platform entry is clicked, passing the entry's serviceType
 * and name and the global currency type as extras.
 */
package com.ld.sport.ui.betorder.fborder

import android.content.Intent
import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.ui.betorder.gameorder.GameBetInfoActivity

/**
 * 游戏平台列表 点击事件
 */
internal class GamePlatformClickListener(private val fragment: FBBetOrderParentFragment) :
    (Beans.AmusementGamePlateformListBean) -> Unit {
    override fun invoke(data: Beans.AmusementGamePlateformListBean) {
        val intent = Intent(fragment.context, GameBetInfoActivity::class.java)
        intent.putExtra("serviceType", data.serviceType)
        intent.putExtra("currencyType", Constant.CURRENCY_TYPE)
        intent.putExtra("title", data.name)
        // The launch goes through the fragment, so the fragment must be attached to its host when
        // the click arrives.
        fragment.startActivity(intent)
    }

}
