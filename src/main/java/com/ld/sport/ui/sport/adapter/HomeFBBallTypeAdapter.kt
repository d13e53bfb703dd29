/*
 * Draws sport tabs from SslEntity items. sid "999999" shows the collection icon and sids "19788"
 * and "58926" show the european icon; every other sid plays a Lottie animation from assets under
 * lottie/<sid>/. The tab whose sid equals ballId is drawn in Constants.overallColor with a stroked
 * background. Other tabs are greyed and their animation is stopped.
 */
package com.ld.sport.ui.sport.adapter

import android.graphics.Color
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.SslEntity

class HomeFBBallTypeAdapter() :
    BaseQuickAdapter<SslEntity, BaseViewHolder>(R.layout.item_home_ball_type) {
    var ballId = "1"
    override fun convert(holder: BaseViewHolder, item: SslEntity) {
        val animationView = holder.getView<LottieAnimationView>(com.app.main.R.id.iv)
        if (item.sid == "999999") {
            holder.setGone(com.app.main.R.id.iv_pic, false)
            holder.setGone(com.app.main.R.id.iv, true)

            holder.setImageResource(com.app.main.R.id.iv_pic, R.drawable.icon_collection)
        } else if (item.sid == "19788" || item.sid == "58926") {
            holder.setGone(com.app.main.R.id.iv_pic, false)
            holder.setGone(com.app.main.R.id.iv, true)
            holder.setImageResource(com.app.main.R.id.iv_pic, R.drawable.icon_european)
        } else {
            holder.setGone(com.app.main.R.id.iv_pic, true)
            holder.setGone(com.app.main.R.id.iv, false)
            // The images folder and data.json must both exist under that sid's assets path for the
            // animation to load.
            animationView.setImageAssetsFolder("lottie/" + item.sid + "/images/");
            animationView.setAnimation("lottie/" + item.sid + "/data.json");
        }

        if (ballId == item.sid) {
            holder.setTextColor(R.id.tv_num,  Color.parseColor(Constants.overallColor))
            holder.setBackgroundResource(com.app.main.R.id.ll, R.drawable.corner_stroke_ca222f_10_bg)
        } else {
            // Resetting progress to 0 means a tab that loses selection goes back to its first
            // frame instead of freezing mid-animation.
            animationView.cancelAnimation()
            animationView.setProgress(0f)
            holder.setTextColor(R.id.tv_num, context.resources.getColor(R.color.color_9c9c9c))
            holder.setBackgroundResource(com.app.main.R.id.ll, 0)
        }
        holder.setText(R.id.tv_num, item.c)
    }
}
