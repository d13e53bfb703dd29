package com.ld.sport.ui.utils

import com.ld.sport.ui.app.MyApplication

object BaseTools {
    /** The installed app's versionName, "" if it cannot be read. */
    @JvmStatic
    fun getVersionName(): String {
        val context = MyApplication.getContext()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
