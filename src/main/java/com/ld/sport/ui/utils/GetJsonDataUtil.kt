package com.ld.sport.ui.utils

import android.content.Context
import java.io.IOException

/** Reads a text file from the app's assets. */
class GetJsonDataUtil {
    /** The file's UTF-8 text, or "" when it cannot be read. */
    fun getJson(context: Context, fileName: String): String = try {
        context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    }
}
