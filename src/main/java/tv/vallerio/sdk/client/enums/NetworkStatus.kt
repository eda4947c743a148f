/*
 * Maps the SDK's connection events to the network names sent in the identity header. Only START
 * reads the device's network, because no change is known yet at that point.
 */
package tv.vallerio.sdk.client.enums

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent.ConnectionType

/**
 * The network kind sent in the identity header.
 */
enum class NetworkStatus(val networkName: String) {
    WIFI("wifi"),
    MOBILE("mobile"),
    NONE("none");

    companion object {
        /**
         * Null while no connection event is known. START reads the device's current network.
         */
        @JvmStatic
        fun getNetworkStatus(context: Context, connectionType: ConnectionType?): NetworkStatus? = when (connectionType) {
            // No event yet gives null, which is not the same as NONE.
            null -> null
            ConnectionType.WIFI -> WIFI
            ConnectionType.MOBILE -> MOBILE
            ConnectionType.NOT_CONNECTED -> NONE
            // The active network's capabilities decide. No capabilities gives NONE, a cellular
            // transport gives MOBILE, and any other transport, such as ethernet, gives WIFI.
            ConnectionType.START -> {
                // A missing ConnectivityManager also leaves caps null, so the result is NONE.
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
                when {
                    caps == null -> NONE
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> MOBILE
                    else -> WIFI
                }
            }
        }
    }
}
