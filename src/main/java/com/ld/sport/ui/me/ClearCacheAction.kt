/*
 * Evicts Constants.fbCache on the calling thread, then clears Glide's disk cache on a new
 * background thread and posts a success toast back to the UI thread.
 */
package com.ld.sport.ui.me

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils
import kotlin.concurrent.thread

class ClearCacheAction(private val fragment: MeFragment) : () -> Unit {

    override fun invoke() {
        Constants.fbCache.evictAll()
        // The activity and application context are taken here, before the thread starts.
        val activity = fragment.requireActivity()
        val appContext = activity.applicationContext
        thread {
            // Glide's disk cache must be cleared off the main thread, hence the thread block.
            Glide.get(appContext).clearDiskCache()
            activity.runOnUiThread {
                ToastUtils.s(
                    appContext,
                    LanguageManager.getString(R.string.clean_success)
                )
            }
        }
    }
}
