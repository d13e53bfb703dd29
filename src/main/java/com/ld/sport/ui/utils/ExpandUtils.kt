/*
 * Standalone helpers that trim decimal strings, strip spaces inside braces, read the day theme
 * from a color resource, parse numbers and URL query strings, rename map keys into identifier-like
 * form and build a user-agent string; none of them keeps state.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import com.ld.sport.R
import java.net.URLDecoder

//String扩展函数
fun String.removeZero(): String {
    if (!this.contains(".")) {
        return this
    }
    // Recurses one character at a time: "1.500" becomes "1.50" and then "1.5", and "2.00" goes
    // through "2.0" and "2." to "2". Strings without a dot, such as "100", come back unchanged.
    if (this[this.length - 1] == '0') {
        return this.substring(0, this.length - 1).removeZero()
    }else if (this[this.length - 1] == '.'){
        return this.substring(0, this.length - 1)
    }else{
        return this
    }
}

fun String.removeSpacesInsideBraces(): String {
    // Matches only brace groups with no nested braces, so "a {x y} b" becomes "a {xy} b" and
    // spaces outside braces stay.
    return Regex("""\{[^{}]*\}""").replace(this) { matchResult ->
        matchResult.value.replace(" ", "")
    }
}


fun Context.isDay(): Boolean{
    // The day theme means this color resource resolves to white in the current configuration.
    return resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")
}

/** The same rule, for callers that pass the context or read it as a property. */
@JvmName("isDayOf")
fun isDay(context: Context): Boolean = context.isDay()

val Context.isDay: Boolean
    @JvmName("isDayProperty") get() = isDay()

fun String?.zeroToDouble(): Double{
    return if (this.isNullOrEmpty()){
        0.0
    }else{
        // Non-empty text that is not a number throws NumberFormatException here.
        this.toDouble()
    }
}

/**
 * HashMap key值若有以下关键字符(正则表达式风格)：
 *  [.:/-+]()
 *  则返回一个转换好的HashMap
 */
fun processHashMapKeysRegex(map: HashMap<String, String>): HashMap<String, String> {
    // 定义需要替换的关键字符集合
    val regex = Regex("[.:/+-]|[:]|[()]")

    // 遍历原始Map，处理每个键
    return map.mapKeysTo(HashMap()) { (key, _) ->
        key.replace(regex) { matchResult ->
            when (matchResult.value) {
                "/" -> "_"
                "-" -> "_"
                "+" -> "_"
                ":" -> "1"
                "." -> "_"
                "(" -> ""
                ")" -> ""
                else -> matchResult.value
            }
        }
    }

}

/**
 * HashMap key值若有以下关键字符(正则表达式风格)：
 *  [.:/-+{}]()'
 *  则返回一个转换好的HashMap
 */
fun processHashMapKeysKotlinStyle(map: HashMap<String, String>): HashMap<String, String> {
    // Each key is mapped character by character, so "a(b):c" becomes "ab1c"; if two keys map to
    // the same result, mapKeys keeps the value of the key iterated last.
    return map.mapKeys { (key, _) ->
        key.map { char ->
            when (char) {
                '/' -> '_'
                '-' -> '_'
                '+' -> '_'
                '{' -> '_'
                '}' -> '_'
                ':' -> '1'
                '.' -> '_'
                '(' -> null // 特殊处理，这些字符被移除
                ')' -> null
                '\'' -> null
                else -> char
            }
        }.filterNotNull().joinToString("")
    }.toMap(LinkedHashMap())
}

fun isNumeric(str: String?): Boolean {
    str ?: return false
    // Accepts an optional minus, digits and an optional fraction with at least one digit: "-3.5"
    // passes, while "1.", ".5" and "+1" fail.
    return str.matches(Regex("-?\\d+(\\.\\d+)?")) // 正则表达式匹配数字
}

fun parseParams(url: String): Map<String, String> {
    val params = mutableMapOf<String, String>()
    // 分割URL，取?后面的部分
    val queryPart = url.substringAfter("?")
    // 按&分割获取每个键值对
    queryPart.split("&").forEach { pair ->
        val kvPair = pair.split("=", limit = 2)
        if (kvPair.size == 2) {
            val key = kvPair[0]
            val value = URLDecoder.decode(kvPair[1], "UTF-8")
            params[key] = value
        }
    }
    return params
}

fun getSystemLikeUserAgent(): String {
    var ua = System.getProperty("http.agent")
    if (ua.isNullOrBlank()) {
        val vmVersion = System.getProperty("java.vm.version") ?: "2.1.0"
        val androidRelease = Build.VERSION.RELEASE ?: "Unknown"
        val buildModel = Build.MODEL ?: "Unknown"
        val buildId = Build.ID ?: "Unknown"

        ua = "Dalvik/$vmVersion (Linux; U; Android $androidRelease; $buildModel Build/$buildId)"
    }
    return ua
}
