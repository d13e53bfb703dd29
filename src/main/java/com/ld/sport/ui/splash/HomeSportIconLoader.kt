/*
 * When invoked, loads the configured home sport icon into the splash screen's iv3 image view
 * through Glide.
 */
package com.ld.sport.ui.splash

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants

/**
 * 加载首页体育图标
 */
class HomeSportIconLoader(private val activity: SplashActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        // The string argument is ignored, and nothing loads when no icon URL is set or the
        // activity is already finishing.
        if (Constants.homeSportIcon.isNullOrEmpty() || activity.isFinishing) return
        Glide.with(activity).load(Constants.homeSportIcon)
            .into(activity.findViewById<ImageView>(R.id.iv3))
    }
}
