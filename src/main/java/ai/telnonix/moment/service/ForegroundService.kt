/*
 * Runs a foreground service. Each start command initializes ServiceBootstrap, builds a
 * notification with NotificationFactory and promotes the service to the foreground. It then reads
 * a ServiceCommand extra and either starts the foreground launcher or tears the service down
 * through onDestroy. Exceptions in both paths are logged, not rethrown.
 */
package ai.telnonix.moment.service

import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.notification.NotificationFactory

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder

/**
 * Service class for handling Moment on foreground service.
 */
class ForegroundService : Service() {
    /**
     * Binder class of this service.
     */
    inner class LocalBinder : Binder() {
        private val service = this@ForegroundService
    }

    companion object {
        private const val TAG = "dispatchDisplayHint"
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder { return binder }

    override fun onDestroy() {
        super.onDestroy()
        try {
            ServiceBootstrap.logger().debug(applicationContext, TAG, "onDestroy")
            // The launcher's task is stopped before the notification is removed and the service
            // stops itself.
            ServiceBootstrap.foregroundLauncher().stop()
            stopForeground(STOP_FOREGROUND_REMOVE)
            // When onDestroy is called directly for a STOP command, this call is what actually
            // ends the service.
            stopSelf()
        } catch (e: Exception) {
            ServiceBootstrap.logger().error(applicationContext, TAG, e)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return try {
            ServiceBootstrap.logger().debug(applicationContext, TAG, "onStartCommand: $intent")
            // Initialization runs on every start command, before the notification is built and
            // before foregroundLauncher() is used.
            ServiceBootstrap.initialize(applicationContext)
            val info = NotificationFactory.create(applicationContext, intent)
            // startForeground
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 the foreground type is declared as data sync.
                startForeground(info.notificationId(), info.notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                startForeground(info.notificationId(), info.notification())
            }
            // Read the command; defaults to START.
            val command: ServiceCommand = (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        intent?.getSerializableExtra(
                            "command",
                            ServiceCommand::class.java
                        )
                    else
                        intent?.getSerializableExtra("command")
                    as? ServiceCommand
                ) ?: ServiceCommand.START
            // Perform command.
            if (command == ServiceCommand.STOP) {
                // Stop foreground service and finish.
                onDestroy()
                // A stopped service should not be recreated by the system.
                START_NOT_STICKY
            } else {
                // Start the service task.
                ServiceBootstrap.foregroundLauncher().start(applicationContext)
                // If the system kills and recreates the service, it delivers a null intent, and
                // the command then falls back to START.
                START_STICKY
            }
        } catch (e: Exception) {
            ServiceBootstrap.logger().error(applicationContext, TAG, Exception("Failed onStartCommand: $e"))
            // After a failure the system is not asked to restart the service.
            START_NOT_STICKY
        }
    }
}
