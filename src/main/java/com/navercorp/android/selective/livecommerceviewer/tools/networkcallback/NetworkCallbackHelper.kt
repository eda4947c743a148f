/*
 * Watches internet-capable Wi-Fi and cellular networks through ConnectivityManager and relays
 * their gain and loss to registered listeners on the main thread. registerNetworkCallback hands
 * the one lazily built callback to the system. Its onAvailable always forwards, while onLost
 * forwards only when isOffline confirms that losing that network leaves the device offline. One
 * shared listener list is used by addListener, removeListener and both dispatch loops.
 * releaseNetworkCallback empties that list, so listeners must be added again after a release.
 * isOffline and getNetworkOperator also work without any registration.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.networkcallback

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal object NetworkCallbackHelper {

    private val TAG: String = NetworkCallbackHelper::class.java.simpleName

    /**
     * Resolved once, when the object is first touched. If the SDK context is null then, this stays
     * null, registration silently does nothing and isOffline always returns true.
     */
    private val connectivityManager: ConnectivityManager? =
        ShoppingLiveViewerSdkManager.getApplicationContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Dispatch follows insertion order. Adding the same listener twice makes it called twice, and
     * removeListener drops one occurrence.
     */
    private val networkCallbackListeners by lazy {
        arrayListOf<NetWorkCallbackListener>()
    }

    /**
     * Lazy so that registering and unregistering pass the very same instance, which unregistering
     * requires.
     */
    private val networkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                ShoppingLiveViewerLogger.log(
                    TAG,
                    "$TAG > [onAvailable] > isOffLine:${isOffline()} > \n" +
                            "capabilities:${connectivityManager?.getNetworkCapabilities(network)} \n" +
                            "connectivityManager?.activeNetwork:${connectivityManager?.activeNetwork}"
                )
                // Listeners run later on the main thread, after this callback has already
                // returned.
                Handler(Looper.getMainLooper()).post {
                    dispatchNetworkAvailable(network)
                }
            }

            override fun onLost(network: Network) {
                // Passing the lost network makes isOffline treat it as gone even while it is still
                // reported active. For example, losing Wi-Fi while cellular is the active network
                // gives false, so no loss is dispatched.
                val offline = isOffline(network)
                ShoppingLiveViewerLogger.log(
                    TAG,
                    "$TAG > [onLost] > isOffLine:${offline} > \n" +
                            "capabilities:${connectivityManager?.getNetworkCapabilities(network)} \n" +
                            "connectivityManager?.activeNetwork:${connectivityManager?.activeNetwork}"
                )
                if (offline) {
                    Handler(Looper.getMainLooper()).post {
                        dispatchNetworkLost(network)
                    }
                }
            }

            private fun dispatchNetworkAvailable(network: Network) {
                networkCallbackListeners.forEach {
                    it.onNetworkAvailable(network)
                }
            }

            private fun dispatchNetworkLost(network: Network) {
                networkCallbackListeners.forEach {
                    it.onNetworkLost(network)
                }
            }
        }
    }

    /**
     * Matches networks that have internet capability on either Wi-Fi or cellular transport.
     */
    fun registerNetworkCallback() {
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)

        connectivityManager?.registerNetworkCallback(builder.build(), networkCallback)
    }

    fun releaseNetworkCallback() {
        // Cleared before unregistering, so no listener is reached again even if unregistering
        // throws. A failure, such as for a callback that was never registered, is only logged.
        networkCallbackListeners.clear()
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            ShoppingLiveViewerLogger.logError(
                TAG,
                "releaseNetworkCallback() => ${e.message} ",
                throwable = e
            )
        }
    }

    fun removeListener(listener: NetWorkCallbackListener) {
        networkCallbackListeners.remove(listener)
    }

    fun addListener(listener: NetWorkCallbackListener) {
        networkCallbackListeners.add(listener)
    }

    /**
     * With [networkOnLost] given, the network that was just lost still counts as offline
     * while it is reported as the active one.
     */
    fun isOffline(networkOnLost: Network? = null): Boolean {
        if (AndroidVersion.isAtLeastPie()) {
            val activeNetwork = connectivityManager?.activeNetwork
            if (activeNetwork == null || networkOnLost == activeNetwork) {
                return true
            }
        } else {
            // Below Pie the networkOnLost argument is ignored. Offline then means no active
            // network info, or info that is neither connected nor connecting.
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                return true
            }
        }

        return false
    }

    /**
     * Returns an empty string rather than null when the telephony service or its operator value is
     * null.
     */
    fun getNetworkOperator(context: Context): String? {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephonyManager?.networkOperator ?: ""
    }
}
