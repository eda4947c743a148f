/*
 * Keeps a process-wide list of listeners and a single receiver for the connectivity broadcast. The
 * first register call installs that receiver on AppLogger.context. Each broadcast checks
 * connectivity again through NetworkUtil and calls every listener's connected or disconnected
 * method.
 */
package com.naver.nelo.sdk.android.flush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.utils.NetworkUtil

/**
 * Tells its listeners when the device goes on or off line.
 */
class NetworkChangeReceiver private constructor() : BroadcastReceiver() {

    interface OnNetworkChangeListener {
        fun onNetworkConnected()
        fun onNetworkDisconnected()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connected = NetworkUtil.isNetworkConnected(context)
        // The list is copied under the lock and the callbacks run outside it, so a listener can
        // call register during a callback without a ConcurrentModificationException.
        synchronized(listeners) { listeners.toList() }.forEach {
            if (connected) it.onNetworkConnected() else it.onNetworkDisconnected()
        }
    }

    companion object {
        private val listeners = mutableListOf<OnNetworkChangeListener>()
        private var receiver: NetworkChangeReceiver? = null

        @Suppress("DEPRECATION")
        @JvmStatic
        fun register(listener: OnNetworkChangeListener) {
            synchronized(listeners) {
                // A listener already in the list is not added again, so it gets one call per
                // broadcast.
                if (listener !in listeners) listeners.add(listener)
                // Only the first register call creates and registers the receiver; later calls
                // only add listeners.
                if (receiver == null) {
                    receiver = NetworkChangeReceiver().also {
                        AppLogger.context.registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                    }
                }
            }
        }
    }
}
