/*
 * Binds one platform tile in a menu section's grid. It shows a maintenance overlay when the item's
 * server time falls inside its maintenance window, shows a tourist tag, and loads the image with a
 * gameType-named placeholder.
 */
package com.ld.sport.ui.games

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans.AmusementGamePlateformListBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils

class GamesHomeItemChildAdapter : BaseQuickAdapter<AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_games_home_child) {

    var imgServerUrl: String  = ""
    override fun convert(holder: BaseViewHolder, item: AmusementGamePlateformListBean) {


        // The window bounds are parsed to the minute, while now includes seconds. Null fields
        // become empty strings before parsing.
        val defendEndStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendEnd ?: "", "yyyy-MM-dd HH:mm")
        val now = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.now ?: "", "yyyy-MM-dd HH:mm:ss")
        val defendStartStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendStart ?: "", "yyyy-MM-dd HH:mm")
        // Both comparisons are strict. With a window from 10:00 to 12:00, now 11:00:00 shows the
        // overlay, and now exactly 12:00:00 hides it.
        if (now < defendEndStamp && now > defendStartStamp) {
            //正在维护
            holder.setGone(R.id.ll_maintenance,false)
        } else {
            //不在维护
            holder.setGone(R.id.ll_maintenance,true)
        }
        holder.setText(R.id.tv_game_name, LanguageManager.getString(R.string.casino_maintain))
        // Unlike the title rows, the tourist tag also needs a non-null gameId.
        val testEnable = item.isTourist == "1" && !AppSPUtils.getInstance().isLogin && item.gameId != null
        holder.setGone(R.id.tv_tourist, !testEnable)


        val placeholderResId = context.resources.getIdentifier(
            "icon_gametype_${item.gameType}", "drawable", context.packageName
        )

        Glide.with(context).load(imgServerUrl + item.imgUrl).placeholder(placeholderResId).into(holder.getView(R.id.image))
        holder.setText(R.id.tv_name, item.name)
    }

}
