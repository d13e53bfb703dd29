/*
 * Binds one platform row in the title list using item_games_home_title. It shows the platform
 * image, a background URL taken from Constants.plateformBgUrlMaps for the current day or night
 * mode, an optional short-name badge, and both a trial entry and a row tap into GameTypeActivity.
 * All views are reset on each bind so reused holders show the current item.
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
import com.ld.sport.http.Beans.AmusementGamePlateformListBean
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.isDay

class GamesHomeTitleAdapter : BaseQuickAdapter<AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_games_home_title) {

    /**
     * Joined in front of imgUrl and the background path. Convert reads it at bind time, so assign
     * it before data arrives.
     */
    var imgServerUrl: String  = ""
    override fun convert(holder: BaseViewHolder, item: AmusementGamePlateformListBean) {
        // Resolves icon_gametype_<gameType> as the fallback drawable for both images; the result
        // is 0 if that drawable is missing.
        val placeholderResId = context.resources.getIdentifier(
            "icon_gametype_${item.gameType}", "drawable", context.packageName
        )

        Glide.with(context)
            .load(imgServerUrl + item.imgUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(placeholderResId)
            .into(holder.getView(R.id.iv))

        // A gameType with no entry in the map yields null here, which leads to the clear branch
        // below.
        val bgUrl = if (context.isDay){
            Constants.plateformBgUrlMaps[item.gameType]?.smallLightUrl
        }else{
            Constants.plateformBgUrlMaps[item.gameType]?.smallDarkUrl
        }
        if(!bgUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(imgServerUrl + bgUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(placeholderResId)
                .into(holder.getView(R.id.iv_bg))
        }else{
            // Clearing stops a reused holder from showing the background of the row it last held.
            Glide.with(context).clear(holder.getView<ImageView>(R.id.iv_bg))
        }

        holder.setText(R.id.tv_name, item.name)
        if(item.shortName.isNullOrEmpty()){
            holder.setGone(R.id.tv_jb, true)
        }else{
            holder.setGone(R.id.tv_jb, false)
            holder.setText(R.id.tv_jb, item.shortName)
        }
        holder.getView<View>(R.id.tv_test).setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item, true)
        }
        // Trial mode appears only for isTourist "1" with no logged-in user.
        val testEnable = item.isTourist == "1" && !AppSPUtils.getInstance().isLogin
        holder.setGone(R.id.tv_test, !testEnable)
        holder.itemView.setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item)
        }
    }

}
