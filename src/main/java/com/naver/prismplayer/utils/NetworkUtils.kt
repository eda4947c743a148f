/*
 * Top-level helpers that read connectivity and telephony state from Android system services.
 * getActiveNetworkTransport classifies the active network by its capabilities and refines cellular
 * through Int.getNetworkTransport. The isXConnected family checks the legacy per-type NetworkInfo
 * through isConnected. getIpAddress scans local interfaces, using IPV4_PATTERN to tell the
 * families apart, and telephonyInfoOf builds a TelephonyInfo from SIM and network data. Overloads
 * without a Context use PrismPlayer.configuration.application.
 */
@file:JvmName("NetworkUtils")

package com.naver.prismplayer.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.telephony.TelephonyManager
import com.naver.prismplayer.player.PrismPlayer
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.regex.Pattern

fun getActiveNetworkTransport(context: Context): NetworkTransport {
    return try {
        // A missing connectivity service or missing capabilities yields NONE rather than an error.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NetworkTransport.NONE
        val network = connectivityManager.activeNetwork
        val networkInfo = connectivityManager.getNetworkCapabilities(network) ?: return NetworkTransport.NONE
        // The checks run in this order, so a network with several transports is reported as WIFI
        // before ETHERNET, and ETHERNET before cellular.
        when {
            networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkTransport.WIFI
            networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkTransport.ETHERNET
            networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                // A mapped subtype returns straight from the whole function, e.g. LTE gives LTE.
                // An unmapped or absent subtype falls through to plain CELLULAR.
                connectivityManager.activeNetworkInfo?.subtype?.let {
                    it.getNetworkTransport()?.let { transport ->
                        return transport
                    }
                }
                NetworkTransport.CELLULAR
            }
            else -> NetworkTransport.NONE
        }
    } catch (e: Exception) {
        NetworkTransport.NONE
    }
}

/**
 * Maps a TelephonyManager radio type: LTE to LTE, IWLAN (cellular calls carried over Wi-Fi) to
 * WIFI, the listed 2G/3G types to CELLULAR, and anything else to null so the caller picks the
 * fallback.
 */
fun Int.getNetworkTransport() = when (this) {
    TelephonyManager.NETWORK_TYPE_LTE -> NetworkTransport.LTE
    TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkTransport.WIFI
    TelephonyManager.NETWORK_TYPE_EDGE,
    TelephonyManager.NETWORK_TYPE_CDMA,
    TelephonyManager.NETWORK_TYPE_EVDO_0,
    TelephonyManager.NETWORK_TYPE_EVDO_A,
    TelephonyManager.NETWORK_TYPE_1xRTT,
    TelephonyManager.NETWORK_TYPE_GPRS,
    TelephonyManager.NETWORK_TYPE_HSDPA,
    TelephonyManager.NETWORK_TYPE_HSPA,
    TelephonyManager.NETWORK_TYPE_HSUPA,
    TelephonyManager.NETWORK_TYPE_UMTS,
    TelephonyManager.NETWORK_TYPE_EHRPD,
    TelephonyManager.NETWORK_TYPE_EVDO_B,
    TelephonyManager.NETWORK_TYPE_HSPAP,
    TelephonyManager.NETWORK_TYPE_IDEN,
    TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkTransport.CELLULAR
    else -> null
}

private val IPV4_PATTERN: Pattern =
    Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$")

fun isWifiConnected(): Boolean = isWifiConnected(PrismPlayer.configuration.application)

/**
 * Bluetooth connections count as Wi-Fi here.
 */
fun isWifiConnected(context: Context): Boolean = isConnected(
    context,
    ConnectivityManager.TYPE_WIFI,
    ConnectivityManager.TYPE_BLUETOOTH)

/**
 * WiMAX connections count as mobile here.
 */
fun isMobileConnected(context: Context): Boolean = isConnected(
    context,
    ConnectivityManager.TYPE_MOBILE,
    ConnectivityManager.TYPE_WIMAX)

fun isEthernetConnected(context: Context): Boolean = isConnected(context,
    ConnectivityManager.TYPE_ETHERNET)

/**
 * Ethernet is not counted, so a wired-only device reports false.
 */
fun isInternetConnected(context: Context): Boolean =
    isWifiConnected(context) || isMobileConnected(context)

/**
 * Returns true at the first type whose NetworkInfo is connected. A type with no info is skipped,
 * and an empty vararg gives false.
 */
fun isConnected(context: Context, vararg types: Int): Boolean {
    val manager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    for (type in types) {
        val networkInfo = manager.getNetworkInfo(type)
        if (networkInfo?.isConnected == true) {
            return true
        }
    }
    return false
}

/**
 * @return precondition: `<uses-permission android:name="android.permission.INTERNET"/>` ip address,
 * loopback addresses exclusive, `null` if unavailable.
 */
fun getIpAddress(useIPv4: Boolean = true): String? = runCatching {
    // Returns the first non-loopback address, in interface enumeration order, whose family matches
    // useIPv4. Any thrown exception becomes null through runCatching.
    val networkInterfaces = NetworkInterface.getNetworkInterfaces()
    for (networkInterface in networkInterfaces) {
        val inetAddresses = networkInterface.inetAddresses
        for (address in inetAddresses) {
            if (!address.isLoopbackAddress) {
                val sAddress = address.hostAddress.upperCase()
                val isIpv4 = IPV4_PATTERN.matcher(sAddress).matches()
                if (isIpv4 == useIPv4) {
                    // Drops an IPv6 scope suffix, e.g. "FE80::1%WLAN0" becomes "FE80::1". The
                    // return leaves getIpAddress directly.
                    return if (useIPv4) sAddress
                    else sAddress.substringBefore('%', sAddress)
                }
            }
        }
    }
    null
}.getOrNull()

/**
 * May block on a DNS lookup for the host. A resolution failure yields null.
 */
fun Uri.getIpAddress(): String? = runCatching {
    InetAddress.getByName(this.getHost()).hostAddress
}.getOrNull()

/**
 * Returns null when the telephony service is unavailable.
 */
fun telephonyInfoOf(context: Context = PrismPlayer.configuration.application): TelephonyInfo? {
    val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    return telephonyManager?.let {
        val isRoaming: Boolean
        val mcc: String?
        val mnc: String?

        @Suppress("DEPRECATION")
        val simOparator = it.simOperator
        val operator = if (simOparator != null) {
            simOparator.takeIfNotEmpty()?.let { nonEmptyOperator ->
                runCatching {
                    // The operator string is MCC then MNC, e.g. "12345" gives mcc "123" and mnc
                    // "45". A string shorter than three characters throws in substring, which
                    // runCatching turns into a null operator.
                    Pair(nonEmptyOperator.substring(0, 3), nonEmptyOperator.substring(3))
                }.getOrNull()
            }
        } else {
            null
        }

        isRoaming = it.isNetworkRoaming
        mcc = operator?.first
        mnc = operator?.second
        // Empty ISO codes become null rather than "".
        val networkCountry = it.networkCountryIso?.takeIfNotEmpty()
        val simCountry = it.simCountryIso?.takeIfNotEmpty()

        return TelephonyInfo(isRoaming, mcc, mnc, networkCountry, simCountry)
    }
}
