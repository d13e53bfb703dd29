/*
 * Shows the about-us screen, with a localized title and one image that Glide loads into iv_pic.
 * The image loads inside the callback passed to ImageUrlUtils.getLogoUrl. That callback picks its
 * URL from Constants according to the theme. The chosen URL is loaded as a vector picture when it
 * contains svg, and as an ordinary image otherwise.
 */
package com.ld.sport.ui.me.invite

import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

class AboutActivity : BaseCustomerServiceActivity() {

    override fun getLayoutId() = R.layout.activity_about_me

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_aboutUs))
        ImageUrlUtils.getLogoUrl(this) { rul ->
           if (resources.getColor(R.color.color_ffffff_000000)==Color.parseColor("#ffffff")){//日间
                // The match is on svg anywhere in the lowercased URL, so a URL ending in about.SVG
                // becomes about.svg and takes the PictureDrawable path.
                if (Constants.aboutUsUrl.lowercase().contains("svg")) {
                    // svg 加载方式
                    Glide.with(this)
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.aboutUsUrl)
                        .into(findViewById<ImageView>(R.id.iv_pic));
                } else {
                    // 普通图片加载
                    Glide.with(this)
                        .load(Constants.aboutUsUrl)
                        .into(findViewById<ImageView>(R.id.iv_pic));
                }
            }else{
               // The night branch repeats the day logic, with the same svg test and the same
               // target view, but uses nightAboutUsUrl.
               if (Constants.nightAboutUsUrl.lowercase().contains("svg")) {
                   // svg 加载方式
                   Glide.with(this)
                       .`as`(PictureDrawable::class.java)
                       .listener(SvgSoftwareLayerSetter())
                       .load(Constants.nightAboutUsUrl)
                       .into(findViewById<ImageView>(R.id.iv_pic));
               } else {
                   // 普通图片加载
                   Glide.with(this)
                       .load(Constants.nightAboutUsUrl)
                       .into(findViewById<ImageView>(R.id.iv_pic));
               }
           }
        }
    }
}
