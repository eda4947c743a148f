/*
 * Listens for system broadcasts about time, power, battery, airplane mode, reboot, shutdown and
 * dreaming, and forwards each as a "system" InspectorEvent to the sink given to start. start
 * registers one receiver and close unregisters it and drops the sink. The registered flag is
 * shared by all instances, so a second collector's start does nothing until the first closes or
 * its registration fails.
 */
package ai.telnonix.moment.inspector.systemevent

import ai.telnonix.moment.inspector.EventSink
import ai.telnonix.moment.inspector.InspectorEvent
import ai.telnonix.moment.inspector.Monitor
import ai.telnonix.moment.logging.ErrorLogger

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

class SystemEventsCollector(
    private val context: Context,
    private val errorLogger: ErrorLogger
) : Monitor, Closeable {

    private var receiver: BroadcastReceiver? = null
    private var sink: EventSink? = null

    override fun start(sink: EventSink) {
        // Returns early without storing the new sink, so events keep going only to the sink of the
        // instance that registered.
        if (!registered.compareAndSet(false, true)) return
        this.sink = sink

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitSystemEvent(intent)
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_BATTERY_OKAY)
            addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
            addAction(Intent.ACTION_REBOOT)
            addAction(Intent.ACTION_SHUTDOWN)
            addAction(Intent.ACTION_DREAMING_STARTED)
            addAction(Intent.ACTION_DREAMING_STOPPED)
        }
        try {
            context.registerEventReceiver(filter, receiver)
        } catch (e: Exception) {
            errorLogger.logError(context, TAG, "Failed to register SystemEventsBroadcastReceiver: $e.")
            receiver = null
            registered.set(false)
        }
    }

    override fun close() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        sink = null
        // Resets the shared flag whether or not this instance was the one that registered.
        registered.set(false)
    }

    private companion object {
        private const val TAG = "setY"

        // Shared across instances so that only one receiver is registered at a time
        private val registered = AtomicBoolean(false)

        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        private fun Context.registerEventReceiver(
            filter: IntentFilter,
            receiver: BroadcastReceiver?
        ) = if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }

        private fun SystemEventsCollector.emitSystemEvent(intent: Intent) {
            // An intent without an action is reported as "unknown".
            val action = intent.action ?: "unknown"
            val payload = mutableMapOf<String, Any>("action" to action)
            // Extras with null values are skipped, and an extra keyed "action" overwrites the
            // action set above.
            intent.extras?.let { extras ->
                for (key in extras.keySet()) extras.get(key)?.let { payload[key] = it }
            }
            // After close the sink is null, so any late broadcast is dropped.
            sink?.emit(
                InspectorEvent(
                    type = "system",
                    name = "device.event",
                    attributes = payload
                )
            )
        }
    }
}
