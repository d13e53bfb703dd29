/*
 * Binds game-platform entries into half-screen-wide cards showing a logo, a themed background, a
 * name, a maintenance overlay and a tourist badge; clicks on the card or the badge open
 * GameTypeActivity for that entry.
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
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class ThirdGamesHomeChildItemAdapter:
    BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_games_home_child){
    /**
     * When false, the short-name label tv_jb is hidden on every card.
     */
    var isHot = false

    /**
     * Prefix joined to each item's imgUrl and to the themed background path before loading.
     */
    var imgServerUrl = ""


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

    }

    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        // Two columns share the screen width minus 32.5dp; if that converts to 65 px, a 1080 px
        // screen gives (1080 - 65) / 2 = 507 px per card.
        val widthPixels = context.resources.displayMetrics.widthPixels - CommonUtil.dip2px(context, 32.5f)
        val itemWidth = widthPixels / 2


        holder.itemView.layoutParams.width = itemWidth

        val defendEndTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendEnd?:"", "yyyy-MM-dd HH:mm")
        val nowTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.now?:"", "yyyy-MM-dd HH:mm:ss")
        val defendStartTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendStart?:"", "yyyy-MM-dd HH:mm")

        // The overlay shows only while now lies strictly between the maintenance start and end;
        // now is parsed with seconds, the bounds without.
        if (nowTime < defendEndTime&&nowTime> defendStartTime){

            holder.setGone(R.id.ll_maintenance,false)

        }else{

            holder.setGone(R.id.ll_maintenance,true)

        }
        holder.setText(R.id.tv_game_name,LanguageManager.getString(R.string.casino_maintain))
        holder.setText(R.id.tv_game_time,item.defendEnd?:"")

        // Elvis binds tighter than !=, so the badge shows only when isTourist is "1", the user is
        // not logged in and gameId is set.
        holder.setGone(R.id.tv_tourist,item.isTourist?:"0" != "1" || AppSPUtils.getInstance().isLogin() || item.gameId==null )
        holder.setText(R.id.tv_jb, item.shortName)
        holder.setGone(R.id.tv_jb, !isHot)

        // Resource id of a per-game-type drawable used as Glide's error image; getIdentifier gives
        // 0 when no such drawable exists.
        val id =
            context.resources.getIdentifier("icon_gametype_" + item.gameType, "drawable", context.packageName)
        Glide.with(context).load((imgServerUrl + item.imgUrl)).transition(DrawableTransitionOptions().crossFade())
            .error( id)
            .into(holder.getView<ImageView>(R.id.image))



        // Light or dark background path chosen by theme from the per-game-type map; a missing
        // entry leaves url null.
        var url =  if (isDay(context)){
            Constants.plateformBgUrlMaps[item.gameType]?.smallLightUrl

        }else{
            Constants.plateformBgUrlMaps[item.gameType]?.smallDarkUrl
        }

        if (!url.isNullOrEmpty()){
            Glide.with(context).load((imgServerUrl + url)).transition(
                DrawableTransitionOptions().crossFade())
                .into(holder.getView<ImageView>(R.id.image_bg))

        }else{
            // Clearing stops a recycled card from keeping the previous item's background.
            Glide.with(context).clear(holder.getView<ImageView>(R.id.image_bg))
        }
        holder.setText(R.id.tv_name, item.name)
        holder.itemView.setOnClickListener { v: View? ->
            GameTypeActivity.startGameTypeActivity(context,item)
        }
        // The badge passes true as the extra argument, unlike the whole-card click.
        holder.getView<View>(R.id.tv_tourist).setOnClickListener { v: View? ->
            GameTypeActivity.startGameTypeActivity(
                context,
                item,
                true
            )
        }


    }
}
