/*
 * Shows a maintenance screen with a Lottie animation, a logo, the "content" extra, a fixed version
 * label and two localized tip lines. One theme-color check picks the day or night animation
 * assets. The same check repeats inside the ImageUrlUtils.getLogoUrl callback to choose
 * Constants.logoUrl or nightLogoUrl, loaded as a PictureDrawable when the address contains "svg".
 * The customer-service button opens CustomerServiceActivity.
 */
package com.ld.sport.ui.maintain

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

class MaintainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentNavigationBar().init()

        setContentView(R.layout.activity_maintain)

        // color_ffffff_000000 is compared with opaque white 0xFFFFFFFF. An exact match uses the
        // "maintain" assets; any other value uses "maintain-night".
        if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            // The images folder is set before the animation json, so image assets the json refers
            // to resolve under this path in assets.
            findViewById<LottieAnimationView>(R.id.iv_lottie).setImageAssetsFolder("lottie/maintain/images/")
            findViewById<LottieAnimationView>(R.id.iv_lottie).setAnimation("lottie/maintain/data.json")
        } else {
            findViewById<LottieAnimationView>(R.id.iv_lottie).setImageAssetsFolder("lottie/maintain-night/images/")
            findViewById<LottieAnimationView>(R.id.iv_lottie).setAnimation("lottie/maintain-night/data.json")
        }

        findViewById<TextView>(R.id.tv_time).let { textView ->
            val content = intent.getStringExtra("content")
            // Without a "content" extra the label is set to empty text rather than left with its
            // layout default.
            textView.text = content ?: ""
        }

        findViewById<TextView>(R.id.tv_customer_service).setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }

        findViewById<TextView>(R.id.tv_version).text =
        "V2.2.0903"

        // Both tips come from LanguageManager, joined by a newline so they render as two lines.
        findViewById<TextView>(R.id.tv_tips).text = LanguageManager.getString(R.string.user_maintain_tip1) + "\n" + LanguageManager.getString(R.string.user_maintain_tip2)
        ImageUrlUtils.getLogoUrl(this) {
            // The theme is checked again here rather than reusing the earlier result, with the
            // same rule: exact opaque white means the day logo.
            if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                // The lowercased address is matched anywhere, so "LOGO.SVG" or a path segment
                // containing "svg" both use the PictureDrawable load.
                if (Constants.logoUrl.lowercase().contains("svg")) {
                    Glide.with(this)
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter()).load(Constants.logoUrl).into(findViewById(R.id.iv_logo))
                } else {
                    Glide.with(this).load(Constants.logoUrl).into(findViewById(R.id.iv_logo))
                }
            } else {
                if (Constants.nightLogoUrl.lowercase().contains("svg")) {
                    Glide.with(this)
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter()).load(Constants.nightLogoUrl).into(findViewById(R.id.iv_logo))
                } else {
                    Glide.with(this).load(Constants.nightLogoUrl).into(findViewById(R.id.iv_logo))
                }
            }
        }
    }

}
