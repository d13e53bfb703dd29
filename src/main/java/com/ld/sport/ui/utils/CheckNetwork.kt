/*
 * Answers whether the device has a connected network, using the system ConnectivityManager.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.net.ConnectivityManager

object CheckNetwork {
    /** True when the device has a connected network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context?): Boolean {
        // A null context or a missing service counts as not connected.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // With no active network the value is null, and null compares as false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
