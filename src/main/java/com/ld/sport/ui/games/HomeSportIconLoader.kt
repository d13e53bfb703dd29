/*
 * Callback that ignores its argument and, when the shared home sport icon URL is non-empty, loads
 * it with Glide into the activity's iv3 image view.
 */
package com.ld.sport.ui.games

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants

internal class HomeSportIconLoader(private val activity: GameWebActivity) : Function1<String?, Unit> {
    override fun invoke(value: String?) {
        if (!Constants.homeSportIcon.isNullOrEmpty()) {
            Glide.with(activity).load(Constants.homeSportIcon)
                .into(activity.findViewById<ImageView>(R.id.iv3)!!)
        }
    }
}
