package ai.telnonix.moment.service

import android.content.Context

/**
 * Runs the SDK's tracking inside the app's process (the build without a foreground service).
 * isEnabled tells whether it runs.
 */
class ForegroundLauncher {
    @Volatile
    var isEnabled: Boolean = false
        private set

    fun isStarted(): Boolean = isEnabled

    fun start(context: Context) {
        isEnabled = true
    }

    fun stop() {
        isEnabled = false
    }
}
