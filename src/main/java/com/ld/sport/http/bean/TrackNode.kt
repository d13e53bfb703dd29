package com.ld.sport.http.bean

/**
 * One point of the slider captcha drag track.
 */
class TrackNode {
    // milliseconds since the drag started
    var t: Long = 0
    var x: Int = 0
    var y: Int = 0

    // "down", "move" or "up"
    var type: String? = null
}
