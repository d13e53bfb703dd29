/*
 * Binds each game row of the popup list: the icon, a background image that depends on the theme,
 * the names, the tourist and favourite controls, and a maintenance overlay. The overlay is chosen
 * by comparing the server's current time with the maintenance window. imgServerUrl must be set
 * before rows are bound, because each image URL is built from it.
 */
package com.ld.sport.ui.games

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

import android.widget.ImageView

class  GameSelectPopAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder> (R.layout.item_all_hot_and_new_game){
    var imgServerUrl =""
    init {
        // Registering these ids makes taps on the three views reach the popup's item-child click
        // listener.
        addChildClickViewIds(R.id.iv_collection)
        addChildClickViewIds(R.id.ll_item)
        addChildClickViewIds(R.id.tv_tourist)
    }
    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        val id = context!!.resources.getIdentifier("icon_gametype_${item.gameType}", "drawable", context!!.packageName)//如果路径不存在或者id就为0，如果存在就是一个很大的数字

        // The drawable found by gameType is the error image for both loads here.
        Glide.with(context!!)
            .load(imgServerUrl+item.imgUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .error(id)
            .into(holder.getView<ImageView>(R.id.iv))

        val bgIv = holder.getView<ImageView>(R.id.iv_bg)
        // A gameType missing from plateformBgUrlMaps gives null, which leads to the clear branch
        // below.
        val bgurl = if(isDay(context!!)){
            Constants.plateformBgUrlMaps.get(item.gameType)?.smallLightUrl
        }else{
            Constants.plateformBgUrlMaps.get(item.gameType)?.smallDarkUrl
        }
        if(!bgurl.isNullOrEmpty()){
            Glide.with(context!!)
                    .load(imgServerUrl+bgurl)
                    .transition(DrawableTransitionOptions().crossFade())
                    .error(id)
                    .into(bgIv)
        }else{
            // Clearing is needed because views are recycled and would otherwise keep a previous
            // row's background.
            Glide.with(context!!).clear(bgIv)
        }
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_jb,item.shortName)
        // The tourist button shows only when isTourist is "1", the user is not logged in and
        // gameId is not null.
        holder.setGone(R.id.tv_tourist ,(item.isTourist!="1")|| (AppSPUtils.getInstance().isLogin()) || item.gameId==null)
        holder.setGone(R.id.iv_collection ,item.isChildren=="1")
        holder.setImageResource(R.id.iv_collection,if (Constants.collectionGameIds.contains(item.collectionGameId)) R.drawable.icon_game_collention_love4 else R.drawable.icon_game_collention_love3)
        val endTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendEnd?:"", "yyyy-MM-dd HH:mm")
        val nowTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.now?:"", "yyyy-MM-dd HH:mm:ss")
        val starTimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendStart?:"", "yyyy-MM-dd HH:mm")

        // The overlay shows only when now lies strictly inside the window. For example, start
        // 10:00, end 12:00 and now 11:00 show it, while now exactly 12:00 hides it. The window
        // bounds are parsed to the minute and now to the second.
        if (nowTimeStamp < endTimeStamp && nowTimeStamp > starTimeStamp){
            //维护中
            holder.setGone(R.id.ll_maintenance,false)
        }else {
            holder.setGone(R.id.ll_maintenance,true)
        }
        // These texts are set whether or not the overlay is visible.
        holder.setText(R.id.tv_game_name, LanguageManager.getString(R.string.casino_maintain))
        holder.setText(R.id.tv_game_time, item.defendEnd?:"")
    }
}
