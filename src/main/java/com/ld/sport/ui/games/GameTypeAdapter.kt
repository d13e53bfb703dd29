/*
 * Binds each game platform entry to a grid cell. Each cell gets a remote icon and a day or night
 * background, with a drawable picked by game type as the error fallback, plus name labels, a trial
 * tag, a favourite heart and a maintenance overlay. The favourite icon is registered as a
 * child-click view, so the host handles it through the adapter's child-click listener, while taps
 * on the cell or the trial tag open GameTypeActivity. imgServerUrl prefixes every image path, so
 * set it before the data binds.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.isDay

class GameTypeAdapter :
    BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_game_type) {
    /**
     * When false, the short-name label tv_jb is hidden in every cell.
     */
    var isAll: Boolean = false
var imgServerUrl = ""
    init {
        addChildClickViewIds(R.id.iv_collection)
    }

    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        // getIdentifier returns 0 when no drawable named icon_gametype_<gameType> exists in this
        // package.
        var fallbackIconId = context.resources.getIdentifier(
            "icon_gametype_${item.gameType}",
            "drawable",
            context.packageName
        )
        Glide.with(context)
            .load(imgServerUrl + item.imgUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .error(fallbackIconId)
            .into(holder.getView(R.id.image))

        var bgUrl = if (context.isDay()){
            (Constants.plateformBgUrlMaps[item.gameType])?.smallLightUrl
        }else{
            (Constants.plateformBgUrlMaps[item.gameType])?.smallDarkUrl
        }
        // Clearing is needed because recycled holders would otherwise keep showing the previous
        // item's background.
        if (bgUrl.isNullOrEmpty()) {
            Glide.with(context).clear(holder.getView<ImageView>(R.id.iv_bg))
        } else {
            Glide.with(context)
            .load(imgServerUrl + bgUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .error(fallbackIconId)
            .into(holder.getView(R.id.iv_bg))

        }

        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_jb, item.shortName)
        holder.setGone(R.id.tv_jb, !isAll)

        // The maintenance bounds are parsed at minute precision, while the server's current time
        // includes seconds.
        var serverTime =
            FBSportLeagueMatchBeanFactory.date2TimeStamp((item .defendEnd?:""), "yyyy-MM-dd HH:mm")
        var nowTime = FBSportLeagueMatchBeanFactory.date2TimeStamp((item.now?:""), "yyyy-MM-dd HH:mm:ss")
        var serverStart = FBSportLeagueMatchBeanFactory.date2TimeStamp((item.defendStart?:""), "yyyy-MM-dd HH:mm")

        // The trial tag shows only for tourist-enabled games (isTourist "1") while the user is
        // logged out.
        holder.setGone(R.id.tv_test, !(item.isTourist == "1" && !AppSPUtils.getInstance().isLogin))
        // Child entries get no favourite button.
        holder.setGone(R.id.iv_collection, item.isChildren == "1")
        holder.itemView.setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item)
        }
        holder.getView<View>(R.id.tv_test).setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item, true)
        }

        holder.setImageResource(
            R.id.iv_collection,
            if (Constants.collectionGameIds.contains(item.collectionGameId)) R.drawable.icon_game_collention_love2 else R.drawable.icon_game_collention_love1
        )

        //维护时间
        if (nowTime < serverTime && nowTime > serverStart) {
            // The overlay shows only strictly inside the window: with a start of 10:00 and an end
            // of 12:00, a time of 11:00 shows it, but exactly 12:00 hides it.
            holder.setGone(R.id.ll_maintenance, false)
        } else {
            holder.setGone(R.id.ll_maintenance, true)
        }
        // These labels are filled on every bind, even while the overlay is hidden.
        holder.setText(R.id.tv_game_name, LanguageManager.getString(R.string.casino_maintain))
        holder.setText(R.id.tv_game_time, (item.defendEnd?:""))

    }
}
