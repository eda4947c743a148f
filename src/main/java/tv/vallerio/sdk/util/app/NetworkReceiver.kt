/*
 * Turns system connectivity broadcasts into bus events; registerReceiver and unregisterReceiver
 * bracket a component's lifetime, and the sticky post lets subscribers that come later still read
 * the last state.
 */
package tv.vallerio.sdk.util.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import org.koin.core.KoinComponent
import org.koin.core.inject
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent

/**
 * Posts the network state as a sticky SdkNetworkConnectionEvent each time connectivity changes.
 */
class NetworkReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved from Koin lazily, on the first onReceive.
     */
    private val rxBus: RxBus by inject()

    override fun onReceive(context: Context, intent: Intent) {
        rxBus.postSticky(SdkNetworkConnectionEvent(SdkNetworkConnectionEvent.getConnectionType(context)))
    }

    companion object {
        @Suppress("DEPRECATION")
        private val FILTER = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

        @JvmStatic
        fun registerReceiver(context: Context): NetworkReceiver {
            val receiver = NetworkReceiver()
            // Connectivity changes are a sticky system broadcast, so registering normally triggers
            // one onReceive at once with the current state.
            context.registerReceiver(receiver, FILTER)
            return receiver
        }

        @JvmStatic
        fun unregisterReceiver(context: Context, receiver: NetworkReceiver?) {
            if (receiver != null) {
                // Unregistering a receiver that is not registered, such as on a second call,
                // throws IllegalArgumentException; swallowing it makes repeat calls do nothing.
                try {
                    context.unregisterReceiver(receiver)
                } catch (ignore: IllegalArgumentException) {
                }
            }
        }
    }
}
