/*
 * Tells whether the device's current default network carries VPN transport, and answers false when
 * the connectivity service or the active network's capabilities are unavailable.
 */
package com.dalritix.dalritix.v2.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object SecureUtils {
    /** Whether the active network runs through a VPN. */
    @JvmStatic
    fun isVpnOn(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
