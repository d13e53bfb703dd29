/*
 * Binds each game platform entry to a list card. Glide loads the logo and a day or night
 * background, with a drawable picked by game type as the error image. Taps on the card and on the
 * tourist button open GameTypeActivity, the tourist button with the extra true argument. The card
 * then sets the collection icon and shows or hides a maintenance overlay by comparing parsed
 * timestamps.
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

class AllCurrentGameAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformListBean,BaseViewHolder>(R.layout.item_all_hot_and_new_game) {
    /**
     * Prefixed to every relative image path, so set it before items bind; until then paths load
     * unprefixed.
     */
    var imgServerUrl = ""
    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        // Looked up from the game type (for example gameType 3 gives icon_gametype_3) and used as
        // the error image for both the logo and the background.
        val identifier =
            context.resources.getIdentifier(
                "icon_gametype_${item.gameType}",
                "drawable",
                context.packageName
            )
        Glide.with(context).load(imgServerUrl + item.imgUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .error(identifier)
            .into(holder.getView<ImageView>(R.id.iv))
        // This is null when plateformBgUrlMaps has no entry for the game type; in that case the
        // else branch below runs.
        val bgUrl =  if(context.isDay()) Constants.plateformBgUrlMaps[item.gameType]?.smallLightUrl else Constants.plateformBgUrlMaps[item.gameType]?.smallDarkUrl
        if (!bgUrl.isNullOrEmpty()) {
            Glide.with(context).load(imgServerUrl+bgUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .error(identifier)
                .into(holder.getView<ImageView>(R.id.iv_bg))
        } else {
            // Clearing stops a reused holder from keeping the previous item's background.
            Glide.with(context).clear(holder.getView<ImageView>(R.id.iv_bg))
        }
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_jb,item.shortName)
        holder.itemView.setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context,item)
        }
        holder.getView<View>(R.id.tv_tourist).setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context,item,true)
        }
        // The button shows only when isTourist is "1", no user is logged in and gameId is present.
        holder.setGone(R.id.tv_tourist,item.isTourist != "1"||AppSPUtils.getInstance().isLogin()||item.gameId==null)
        holder.setImageResource(R.id.iv_collection,if(item.isCollect=="1") R.drawable.icon_game_collention_love4 else R.drawable.icon_game_collention_love3)
        // Despite its name, startTimeStamp holds defendEnd and endTimeStamp holds defendStart. The
        // defend times are parsed without seconds, but now is parsed with seconds.
        val startTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendEnd.orEmpty(), "yyyy-MM-dd HH:mm")
        val timeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.now.orEmpty(), "yyyy-MM-dd HH:mm:ss")
        val endTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendStart.orEmpty(), "yyyy-MM-dd HH:mm")
        // Show the maintenance overlay only while "now" lies between defendStart and defendEnd
        if(timeStamp <startTimeStamp && timeStamp >endTimeStamp){
            holder.setGone(R.id.ll_maintenance,false)
        }else{
            holder.setGone(R.id.ll_maintenance,true)
        }
        holder.setText(R.id.tv_game_name,LanguageManager.getString(R.string.casino_maintain))
        holder.setText(R.id.tv_game_time,item.defendEnd.orEmpty())
    }


}
