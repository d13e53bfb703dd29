/*
 * Decides whether a new version string is newer than the local one by comparing dot-separated
 * integer segments from left to right. The local version is padded with ".0" segments to the
 * length of the new one, and the first segment that differs decides the result. Equal versions, a
 * shorter new version that matches so far, and any non-numeric segment all give false.
 */
package com.ld.sport.ui.main.updata

class UpdataUtils {
    companion object {
        /**
         * 用来判断是否需要更新版本
         *
         * @param newVersion 最新版Name
         */
        fun updateApp(localVersion: String,newVersion: String): Boolean {

            var cur_localVersion = localVersion;
            val curVers: Array<String> = cur_localVersion.split(".").toTypedArray()
            val newVsers: Array<String> = newVersion.split(".").toTypedArray()
            // Padding example: local "1.2" and new "1.2.1" become "1.2.0", then 1=1, 2=2, 1>0
            // gives true.
            if (curVers.size < newVsers.size) {
                val index = newVsers.size - curVers.size
                if (index > 0) {
                    for (i in 0 until index) {
                        cur_localVersion += ".0"
                    }
                }
            }
            val paddedCurVers: Array<String> = cur_localVersion.split(".").toTypedArray()
            try {
                var i = 0
                val l = newVsers.size - 1
                // Only the new version's segments are compared, so local "1.2.3" against new "1.2"
                // is treated as equal and gives false.
                while (i <= l) {
                    val new_temp = newVsers[i].toInt()
                    val cur_temp = paddedCurVers[i].toInt()
                    if (new_temp > cur_temp) {
                        return true
                    } else if (new_temp == cur_temp) {

                        i++
                        continue
                    } else {
                        return false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }

}
