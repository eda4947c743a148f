/*
 * Classifies the device's current default network by its transport, so callers can tell Wi-Fi from
 * mobile data or see that there is no connection.
 */
package com.dalritix.dalritix.v2.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {

    enum class NetworkStatus { NONE, WIFI, DATA }

    // the transport of the active network; NONE without one (or without a context)
    @JvmStatic
    fun checkNetworkStatus(context: Context?): NetworkStatus {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkStatus.NONE
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkStatus.NONE
        return when {
            // Wi-Fi is checked first, so a network that reports both Wi-Fi and cellular transports
            // is returned as WIFI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkStatus.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkStatus.DATA
            // A network with internet but neither transport, such as Ethernet, is also counted as
            // WIFI.
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NetworkStatus.WIFI
            else -> NetworkStatus.NONE
        }
    }
}
