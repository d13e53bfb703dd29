/*
 * shake reads the setting from AppSPUtils, then the vibrator service. It returns silently at each
 * missing piece, and otherwise vibrates once for 30 ms.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** Short tap feedback, given only while the "vibration" setting (on by default) is on. */
class ShakeUtils {
    companion object {
        private const val DURATION = 30L

        fun shake(context: Context) {
            if (!AppSPUtils.getInstance().getBoolean("vibration", true)) return
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
            if (!vibrator.hasVibrator()) return
            // Android 8.0 and later take a one-shot effect at the default strength; older versions
            // take the plain duration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(DURATION)
            }
        }
    }
}
