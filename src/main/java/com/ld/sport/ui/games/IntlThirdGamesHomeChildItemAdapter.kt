/*
 * Renders one game platform tile in a grid, sizing its width from the screen and a row count and
 * picking its layout from the web style type. Each bind shows or hides a maintenance banner by
 * comparing the item's times, sets the tourist, hot badge and favourite states, and loads a logo
 * plus a day or night background through Glide with the shared imgServerUrl prefix. Callers set
 * isHot and imgServerUrl before items bind. Taps on the tile or the tourist tag open
 * IntlGameTypeActivity, while favourite taps go through the adapter's child click listener.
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

/**
 * The row layout is fixed at construction from Constants.webStyleType: "3" and "4" get their own
 * layouts, and any other value gets the default one.
 */
class IntlThirdGamesHomeChildItemAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformListBean,BaseViewHolder>(
    when(Constants.webStyleType){
        "3"->
            R.layout.item_games_home_child_second
        "4"->
            R.layout.item_games_home_child_fourth
        else ->
        R.layout.item_games_home_child_new
    }
) {
    // While false, the shortName badge is hidden on every tile.
    var isHot=false
    // Prefix put before both the logo path and the background path when they are loaded.
    var imgServerUrl=""
    init {
        // Registers the favourite icon so its taps reach the adapter's child click listener.
        addChildClickViewIds(R.id.iv_collection)
    }
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

    }
    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        // The screen width, minus rowNum*5+15 dp, is split into overseasSubordinateRowNum columns;
        // e.g. 1080 px wide, 3 columns, density 3: (1080 - 90) / 3 = 330 px per tile.
        val devWith=(context.resources.displayMetrics.widthPixels-CommonUtil.dip2px(context,Constants.overseasSubordinateRowNum * 5f + 15f))/ Constants.overseasSubordinateRowNum
        holder.itemView.layoutParams.width=devWith
        // Show the maintenance banner while the current time lies strictly inside the maintenance window
        (FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendEnd?:"","yyyy-MM-dd HH:mm")).let { endTime ->
            var curTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.now?:"","yyyy-MM-dd HH:mm:ss")
            (FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendStart?:"","yyyy-MM-dd HH:mm")).let{ startTime->
                if (curTime in (startTime + 1)..endTime - 1) {
                    holder.setGone(R.id.ll_maintenance,false)
                } else {
                    holder.setGone(R.id.ll_maintenance,true)

                }
            }
        }
        holder.setText(R.id.tv_game_name,LanguageManager.getString(R.string.casino_maintain))
        holder.setText(R.id.tv_game_time,item.defendEnd?:"")
        // The tourist tag appears only for items with isTourist "1" while no user is logged in.
        holder.setGone(R.id.tv_tourist,!("1"==item.isTourist&&!AppSPUtils.getInstance().isLogin))
        holder.setText(R.id.tv_jb,item.shortName)
        holder.setGone(R.id.tv_jb,!isHot)
        holder.setGone(R.id.iv_collection,item.isChildren=="1")
        // A filled heart marks games whose collectionGameId is in Constants.collectionGameIds;
        // otherwise the empty heart is set, so recycled views never keep a stale state.
        holder.setImageResource(R.id.iv_collection, if (Constants.collectionGameIds.contains(item.collectionGameId  )) {
            R.drawable.icon_game_collention_love2
        } else {
            R.drawable.icon_game_collention_love1
        })
        context.resources.getIdentifier("icon_intl_gametype"+ item.gameType,"drawable",context.packageName)
        Glide.with(context).asDrawable().
        load(imgServerUrl + item.imgUrl).
        transition(DrawableTransitionOptions().crossFade())
            .into(holder.getView<ImageView>(R.id.image))
        (if (isDay(context)) {
            Constants.plateformBgUrlMaps[item.gameType]?.smallLightUrl
        } else Constants.plateformBgUrlMaps[item.gameType]?.smallDarkUrl).let {url->
            if (!url.isNullOrEmpty()){
                Glide.with(context).
                load(imgServerUrl + url).
                transition(DrawableTransitionOptions().crossFade())
                    .into(holder.getView<ImageView>(R.id.image_bg))
            }else{
                // Views are recycled, so without this clear a tile with no background URL would
                // keep the previous item's image.
                Glide.with(context).clear(holder.getView<ImageView>(R.id.image_bg))
            }
        }

        holder.setText(R.id.tv_name,item.name)
        // Style "2" hides the name, but setVisible keeps its space in the layout.
        if(Constants.webStyleType=="2"){
            holder.setVisible(R.id.tv_name,false)
        }else{
            holder.setVisible(R.id.tv_name,true)
        }

        holder.itemView.setOnClickListener {
            IntlGameTypeActivity.startGameTypeActivity(context, item)
        }
        // The tourist tag opens the same screen as the tile, with an extra true argument.
        holder.getView<View>(R.id.tv_tourist).setOnClickListener {
            IntlGameTypeActivity.startGameTypeActivity(context,item,true)
        }


    }

}
