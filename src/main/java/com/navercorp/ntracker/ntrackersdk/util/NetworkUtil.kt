/*
 * Reports whether a network is active and classifies the active network as wifi, a cellular radio
 * type or none, using ConnectivityManager's NetworkCapabilities. Wi-Fi is checked first, so a
 * network with both transports counts as wifi. The cellular radio type needs READ_PHONE_STATE;
 * without it the plain "cellular" label is returned.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

object NetworkUtil {
    private const val TAG = "NetworkUtil"
    private const val NETWORK_TYPE_WIFI = "wifi"
    private const val NETWORK_TYPE_CELLULAR = "cellular"
    private const val NETWORK_TYPE_NONE = "none"

    fun isNetworkAvailable(ctx: Context?): Boolean {
        if (ctx == null) return false
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // activeNetwork is null when there is no default network, and the capabilities lookup then
        // yields null.
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // This only checks that an active network is known; it does not check internet capability
        // or validation.
        return capabilities != null
    }

    fun getNetworkType(ctx: Context?): String {
        if (ctx == null) return NETWORK_TYPE_NONE
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                NETWORK_TYPE_WIFI
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                getCellularNetworkType(ctx)
            } else {
                // Transports other than Wi-Fi and cellular, such as Ethernet, are reported as
                // none.
                NETWORK_TYPE_NONE
            }
        } else {
            NETWORK_TYPE_NONE
        }
    }

    private fun getCellularNetworkType(ctx: Context?): String {
        if (ctx == null) return NETWORK_TYPE_CELLULAR
        // dataNetworkType needs READ_PHONE_STATE, so without it only the generic cellular label is
        // returned.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return NETWORK_TYPE_CELLULAR
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The TelephonyManager NETWORK_TYPE_* int is returned as decimal text, e.g.
        // NETWORK_TYPE_LTE becomes "13".
        return tm.dataNetworkType.toString()
    }
}
