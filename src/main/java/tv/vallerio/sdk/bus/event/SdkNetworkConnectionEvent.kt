package tv.vallerio.sdk.bus.event

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import tv.vallerio.sdk.bus.SdkRxEvent

/**
 * The device's network state as the SDK last saw it. START is posted when the SDK starts, before
 * the first change is known.
 */
class SdkNetworkConnectionEvent(val connectionType: ConnectionType) : SdkRxEvent {
    enum class ConnectionType {
        START, WIFI, MOBILE, NOT_CONNECTED
    }

    companion object {
        /** The device's current network. */
        @JvmStatic
        fun getConnectionType(context: Context): ConnectionType {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val caps = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return ConnectionType.NOT_CONNECTED
            return if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) ConnectionType.MOBILE else ConnectionType.WIFI
        }

        @JvmStatic
        fun isConnected(connectionType: ConnectionType?): Boolean =
            connectionType != null && connectionType != ConnectionType.NOT_CONNECTED
    }
}
