/*
 * Serializable basketball score holding away score, home score and overtime info as strings.
 */
package com.ld.sport.http

import java.io.Serializable

data class BkScore(
    /**客队分数 */
    var a: String,
    /**主队分数 */
    var h: String,
    /**加時信息 */
    var c: String
):Serializable
