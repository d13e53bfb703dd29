/*
 * Binds each game platform item into a card with its image, a day or night background, names, a
 * favourite icon, a guest-entry button and a maintenance overlay. Tapping the card or the guest
 * button opens GameTypeActivity for the item, and the guest button also passes true. Favourite
 * taps are only registered as child clicks, so whoever owns the adapter handles them. imgServerUrl
 * is put in front of every image path, so it needs to be set before binding.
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

class AllHotAndNewGameAdapter :
    BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_all_hot_and_new_game) {
    var imgServerUrl = ""
    init {
        addChildClickViewIds(R.id.iv_collection)
    }

    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        // getIdentifier gives 0 when no drawable named icon_gametype_ plus the game type exists.
        // The result is the error fallback for both images.
        val defType = context.resources.getIdentifier(
            "icon_gametype_" + item.gameType, "drawable", context.packageName
        )
        Glide.with(context).load(imgServerUrl+item.imgUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(defType).into(holder.getView(com.egab.nhvpbhg.R.id.iv))

        var ivBg = ""
        if (isDay(context)){
            ivBg = Constants.plateformBgUrlMaps[item.gameType]?.smallLightUrl?:""
        }else{
            ivBg = Constants.plateformBgUrlMaps[item.gameType]?.smallDarkUrl?:""
        }
        if (ivBg.isNotEmpty()){
            Glide.with(context).load(imgServerUrl+ivBg)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(defType).into(holder.getView(R.id.iv_bg))
        }else{
            // Clearing matters because rows are recycled: otherwise a card without a background
            // would keep an earlier item's image.
            Glide.with(context).clear(holder.getView<ImageView>(R.id.iv_bg))
        }



        holder.setText(com.egab.nhvpbhg.R.id.tv_name, item.name)
        holder.setText(R.id.tv_jb, item.shortName)
        holder.itemView.setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context,item)
        }
        holder.getView<View>(R.id.tv_tourist)
            .setOnClickListener {
                GameTypeActivity.startGameTypeActivity(context, item,true)
            }
        // The guest button shows only when isTourist is "1", nobody is logged in and gameId is not
        // null.
        holder.setGone(R.id.tv_tourist, item.isTourist != "1" || AppSPUtils.getInstance().isLogin||item.gameId==null)

        holder.setImageResource(
            R.id.iv_collection, if (Constants.collectionGameIds.contains(item.collectionGameId))
                R.drawable.icon_game_collention_love4 else R.drawable.icon_game_collention_love3)
        val endTime =
            FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendEnd ?: "", "yyyy-MM-dd HH:mm")
        val nowTime =
            FBSportLeagueMatchBeanFactory.date2TimeStamp(item.now ?: "", "yyyy-MM-dd HH:mm:ss")
        val startTime =
            FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendStart ?: "", "yyyy-MM-dd HH:mm")

        // Both bounds are exclusive: with a start of 10:00 and an end of 12:00, a now of 11:00
        // shows the overlay, but exactly 12:00 hides it. Start and end are parsed to the minute,
        // now to the second.
        if (nowTime < endTime && nowTime > startTime) {
            holder.setGone(R.id.ll_maintenance, false)

        } else {
            holder.setGone(R.id.ll_maintenance, true)
        }

        holder.setText(R.id.tv_game_name,LanguageManager.getString(R.string.casino_maintain))
        holder.setText(R.id.tv_game_time, item.defendEnd ?: "")
    }
}
