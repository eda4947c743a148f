/*
 * Gives media3's DownloadService a base that takes its engine from DownloadManager.engine, turns
 * off scheduling, and keeps failures in the superclass lifecycle from crashing the service. If
 * super.onCreate throws, the service still goes to the foreground, with a notification built from
 * the download requirements that are not met. If onStartCommand throws, the intent's details can
 * be logged through logPrinter, and then the service drops its notification and stops itself. Each
 * constructor rejects a notification id of 0 and keeps the id for that fallback.
 */
package com.naver.prismplayer.offline

import android.app.Notification
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import com.naver.prismplayer.logger.Logger

abstract class BaseDownloadService : DownloadService {

    protected constructor(foregroundNotificationId: Int) : super(foregroundNotificationId) {
        checkNotificationId(foregroundNotificationId)
        this.foregroundNotificationId = foregroundNotificationId
    }

    protected constructor(
        foregroundNotificationId: Int,
        foregroundNotificationUpdateInterval: Long
    ) : super(
        foregroundNotificationId,
        foregroundNotificationUpdateInterval
    ) {
        checkNotificationId(foregroundNotificationId)
        this.foregroundNotificationId = foregroundNotificationId
    }

    protected constructor(
        foregroundNotificationId: Int,
        foregroundNotificationUpdateInterval: Long,
        channelId: String?,
        channelNameResourceId: Int,
        channelDescriptionResourceId: Int
    ) : super(
        foregroundNotificationId,
        foregroundNotificationUpdateInterval,
        channelId,
        channelNameResourceId,
        channelDescriptionResourceId
    ) {
        checkNotificationId(foregroundNotificationId)
        this.foregroundNotificationId = foregroundNotificationId
    }

    /**
     * This is the service's own copy of the id, which the fallback startForeground in onCreate
     * uses.
     */
    private val foregroundNotificationId: Int

    private fun checkNotificationId(foregroundNotificationId: Int) {
        // Zero is rejected because Android's startForeground does not accept 0 as a notification
        // id.
        require(foregroundNotificationId != 0) { "Invalid foreground notification id: $foregroundNotificationId" }
    }

    override fun getDownloadManager(): androidx.media3.exoplayer.offline.DownloadManager {
        // Throws IllegalStateException while DownloadManager.engine is null.
        return checkNotNull(DownloadManager.engine)
    }

    /**
     * With no Scheduler, the service is not restarted when requirements are met. Marking this
     * final stops subclasses from adding one.
     */
    protected final override fun getScheduler(): Scheduler? = null

    override fun onCreate() {
        kotlin.runCatching {
            super.onCreate()
        }.getOrElse {
            val requirementFlags =
                DownloadManager.notMetRequirements.toRequirementFlags()
            val foregroundNotification: Notification = getForegroundNotification(emptyList(), requirementFlags)
            // From Android Q on, the foreground service type is given as data sync.
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    foregroundNotificationId,
                    foregroundNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                startForeground(foregroundNotificationId, foregroundNotification)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return kotlin.runCatching {
            super.onStartCommand(intent, flags, startId)
        }.getOrElse { e ->
            val logPrinter = logPrinter
            if (logPrinter != null) {
                val intentAction = intent?.action
                val contentId = intent?.getStringExtra(KEY_CONTENT_ID)
                // From Tiramisu on, the typed getParcelableExtra is used; older versions use the
                // untyped overload.
                val downloadRequest = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra(
                        KEY_DOWNLOAD_REQUEST,
                        DownloadRequest::class.java
                    )
                } else {
                    intent?.getParcelableExtra<DownloadRequest?>(KEY_DOWNLOAD_REQUEST)
                }
                val text = buildString {
                    appendLine("[DownloadService::onStartCommand]")
                    appendLine("class: ${this@BaseDownloadService.javaClass.name}")
                    appendLine("intentAction: $intentAction")
                    appendLine("contentId: $contentId")
                    downloadRequest?.let {
                        appendLine("downloadRequest: {")
                        appendLine("  id: ${it.id}")
                        appendLine("  uri: ${it.uri}")
                        appendLine("  mimeType: ${it.mimeType}")
                        appendLine("}")
                        // The request's data is decoded as DownloadMeta and logged as indented
                        // JSON only when it decodes to a value.
                        DownloadMeta.from(it.data)?.let { meta ->
                            val json = meta.toJson()
                            appendLine("downloadMeta: ${json.toString(2)}")
                        }
                    }
                }

                // The tee printer is swapped to logPrinter for this one warning and the previous
                // printer is then restored.
                val lastLogPrinter = Logger.teePrinter
                Logger.teePrinter = logPrinter
                Logger.tee("DownloadService")
                Logger.w("DownloadService", text, e)
                Logger.teePrinter = lastLogPrinter
            }
            // After a failed start the service removes its notification and stops for this
            // startId. START_NOT_STICKY tells the system not to recreate it.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf(startId)
            START_NOT_STICKY
        }
    }

    override fun onDestroy() {
        // Any exception from super.onDestroy is discarded.
        kotlin.runCatching {
            super.onDestroy()
        }
    }

    companion object {
        const val DEFAULT_DOWNLOAD_NOTIFICATION_CHANNEL_ID = "prismplayer_download_channel"
        const val DEFAULT_FOREGROUND_NOTIFICATION_ID = 2231
        private const val JOB_ID = 2230

        /**
         * It may be set from any thread. While it is null, a failed onStartCommand logs nothing.
         */
        @Volatile
        var logPrinter: Logger.Printer? = null
    }
}
