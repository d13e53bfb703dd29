/*
 * Pairs an Int st with a String oid; both are mutable.
 */
package com.ld.sport.http

data class BetOrderStatusBean(
        var st: Int,
        var oid: String)
