package com.ld.sport.config

/**
 * Preference keys.
 */
enum class SPKEY(val key_name: String) {
    /** Whether the floating notice bar of the games home is shown. */
    FLOATNOTICE("float_notice")
}
