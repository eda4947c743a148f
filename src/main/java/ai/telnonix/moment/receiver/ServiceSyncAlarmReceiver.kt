/*
 * Runs on each alarm firing to match the SDK's actual running state to the stored flag saying
 * whether the service should run. onReceive reads both values, takes one of three branches to
 * restart, stop or keep the service, and re-arms the same alarm through scheduleNextAlarm.
 * RestartCallback and StopCallback only log how the asynchronous restart or stop ended.
 */
package ai.telnonix.moment.receiver

import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.j.AlarmScheduler
import ai.telnonix.moment.j.PrefsHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ServiceSyncAlarmReceiver : BroadcastReceiver() {
    companion object {
        @JvmStatic
        val TAG: String = "cancel"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // An activation_level above zero (default 0) skips all work, including re-arming, so the
        // alarm chain ends here.
        if (PrefsHelper.get(context, "activation_level", 0) > 0) return

        try {
            val appContext = context.applicationContext
            // Bootstrap is initialised first because the logger and watchdog used below come from
            // it.
            ServiceBootstrap.init(appContext)

            val momentSdk = MomentSDK.getInstance(appContext)

            val shouldBeRunning = PrefsHelper.get(appContext, "should_service_be_running", false)
            val isRunning = momentSdk.isRunning()
            ServiceBootstrap.logger.info(appContext, TAG, "ServiceSyncAlarmReceiver received intent. (shouldServiceBeRunning: $shouldBeRunning, isServiceRunning: $isRunning)")

            // When neither flag is set, no branch runs and no next alarm is scheduled, so the
            // chain stops.
            if (shouldBeRunning && isRunning) {
                // Service is running as expected, so keep triggering `ServiceSyncAlarmReceiver`.
                scheduleNextAlarm(appContext, intent)
                // The watchdog is started only if it is not already running, so repeated alarms do
                // not start it twice.
                val watchdog = ServiceBootstrap.serviceWatchdog
                if (!watchdog.isStarted()) {
                    watchdog.start(appContext)
                }
            } else if (shouldBeRunning && !isRunning) {
                // The restart reports back through its callback, and the next alarm is set
                // whatever that outcome turns out to be.
                momentSdk.restartWithStoredConfig(RestartCallback(appContext))

                scheduleNextAlarm(appContext, intent)
            } else if (!shouldBeRunning && isRunning) {
                momentSdk.stop(StopCallback(appContext))

                scheduleNextAlarm(appContext, intent)
            }
        } catch (unexpectedException: Exception) {
            ServiceBootstrap.logger.error(context, TAG, Exception("Unexpected exception: $unexpectedException"))
        }
    }

    private fun scheduleNextAlarm(context: Context, intent: Intent) {
        // Keep setting up `ServiceSyncAlarmReceiver` alarm with the current interval.
        val intervalMillis = intent.getLongExtra("alarm_interval_millis", -1L)
        ServiceBootstrap.logger.info(context, TAG, "Set next alarm with intervalMillis: $intervalMillis")
        // The new intent is built without the interval extra; the interval is passed to
        // AlarmScheduler as an argument instead.
        AlarmScheduler.scheduleAlarm(context, intervalMillis, 3827, Intent(context, ServiceSyncAlarmReceiver::class.java))
    }
}
