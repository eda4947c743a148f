package ai.telnonix.moment.service

import ai.telnonix.moment.ServiceBootstrap

import android.content.Context

/**
 * Runs the SDK's tracking, the usage monitor, inside the app's process (the build without a
 * foreground service). isEnabled tells whether it runs.
 */
class ForegroundLauncher {
    @Volatile
    var isEnabled: Boolean = false
        private set

    fun isStarted(): Boolean = isEnabled

    fun start(context: Context) {
        ServiceBootstrap.usageStatsMonitor.start(context)
        isEnabled = true
    }

    fun stop() {
        ServiceBootstrap.usageStatsMonitor.stop()
        isEnabled = false
    }
}
