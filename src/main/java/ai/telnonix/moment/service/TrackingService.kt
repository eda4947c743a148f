package ai.telnonix.moment.service

import ai.telnonix.moment.ServiceBootstrap

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Service form of the tracking, for builds that run it as a service: it starts and stops the
 * same launcher.
 */
class TrackingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ServiceBootstrap.foregroundLauncher().start(applicationContext)
        return START_STICKY
    }

    override fun onDestroy() {
        ServiceBootstrap.foregroundLauncher().stop()
        super.onDestroy()
    }
}
