/*
 * Turns flush requests into broadcasts kept within the app's own package. sendFLush and
 * sendFLushDelay send an action named after the package, and the receiver installed by register
 * maps each action to NeloMessages.flush or flushDelay. Every action name is built from
 * AppLogger.context, so that must be set before any of these calls.
 */
package com.naver.nelo.sdk.android.flush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.naver.nelo.sdk.android.AppLogger

/**
 * Only the main process sends logs: other processes ask it to flush by broadcast, and the main
 * process registers this receiver to do it.
 */
class FlushBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            actionOf(ACTION_FLUSH) -> NeloMessages.flush()
            actionOf(ACTION_FLUSH_DELAY) -> NeloMessages.flushDelay()
        }
    }

    companion object {
        private const val ACTION_FLUSH = "FLUSH"
        private const val ACTION_FLUSH_DELAY = "FLUSH_DELAY"

        /**
         * For a package "com.example.app" this gives "com.example.app.nelo.FLUSH".
         */
        private fun actionOf(name: String) = "${AppLogger.context.packageName}.nelo.$name"

        /** Registers the receiver in the main process. */
        @JvmStatic
        fun register(context: Context) {
            val filter = IntentFilter().apply {
                addAction(actionOf(ACTION_FLUSH))
                addAction(actionOf(ACTION_FLUSH_DELAY))
            }
            // On API 33 and up the receiver is registered as not exported, so broadcasts from
            // other apps can't reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(FlushBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(FlushBroadcastReceiver(), filter)
            }
        }

        @JvmStatic
        fun sendFLush() = send(ACTION_FLUSH)

        @JvmStatic
        fun sendFLushDelay() = send(ACTION_FLUSH_DELAY)

        private fun send(name: String) {
            // setPackage limits delivery to this app's own receivers.
            AppLogger.context.sendBroadcast(Intent(actionOf(name)).setPackage(AppLogger.context.packageName))
        }
    }
}
