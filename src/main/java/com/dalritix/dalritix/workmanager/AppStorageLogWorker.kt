/*
 * Reports this app's cache size and its data size minus cache, in megabytes, as a debug analytics
 * event, each gated by its own preference flag. Sizes come from StorageStatsManager for the app's
 * uid and storage volume. When both flags are off it cancels all work under its tag instead. Any
 * exception is only logged, and doWork returns success on every path, so a failure never leads to
 * a retry.
 */
package com.dalritix.dalritix.workmanager

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Bundle
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalritix.dalritix.extensions.getApplicationInfoCompat
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.preference.SSP
import java.text.DecimalFormat

class AppStorageLogWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        const val DEFAULT_INTERVAL_DAYS = 30L
        const val DEFAULT_LOGGING_ENABLE = false
        const val TAG_APP_STORAGE_LOG = "TAG_APP_STORAGE_LOG"
    }

    override fun doWork(): Result {
        try {
            val cacheLoggingEnable = SSP.getBoolean("RC_APP_LOGGING_CACHE_ENABLE", DEFAULT_LOGGING_ENABLE)
            val dataLoggingEnable = SSP.getBoolean("RC_APP_LOGGING_DATA_ENABLE", DEFAULT_LOGGING_ENABLE)

            if (cacheLoggingEnable || dataLoggingEnable) {
                //필요한 파라미터 수집
                val packageManager = applicationContext.packageManager
                val packageName = applicationContext.packageName
                val applicationInfo = packageManager.getApplicationInfoCompat(packageName, 0)

                val storageStatsManager =
                    applicationContext.getSystemService(Context.STORAGE_STATS_SERVICE) as? StorageStatsManager
                // A missing service gives null stats, which fall back to zero bytes below.
                val storageStats = storageStatsManager?.queryStatsForUid(applicationInfo.storageUuid, applicationInfo.uid)

                val cacheLoggingValue = storageStats?.cacheBytes ?: 0L
                val cacheLoggingValueStr = convertByteToMb(cacheLoggingValue)
                // Data is reported without cache, e.g. 50 MB data with 10 MB cache gives 40 MB; a
                // negative difference is clamped to 0.
                val dataSize = (storageStats?.dataBytes ?: 0L) - (storageStats?.cacheBytes ?: 0L)
                val dataLoggingValue = convertByteToMb(if (dataSize > 0) dataSize else 0)

                //로그 전송
                val bundle = Bundle()
                // Only enabled metrics are added, so the bundle holds one or both keys.
                if (cacheLoggingEnable) bundle.putFloat("logging_cache", cacheLoggingValueStr)
                if (dataLoggingEnable) bundle.putFloat("logging_data", dataLoggingValue)
                val logParams = FirebaseEventUtils.createParams("app_logging", bundle)
                FirebaseEventUtils.event("debug_event", logParams)

                CLog.d("Cache: $cacheLoggingValueStr \n Data: $dataLoggingValue")
            } else {
                // Cancels every job tagged TAG_APP_STORAGE_LOG, including this worker's own
                // repeats if it was enqueued with that tag.
                WorkManager.getInstance(applicationContext).cancelAllWorkByTag(TAG_APP_STORAGE_LOG)
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
        return Result.success()
    }

    /**
     * Divides by 1024 twice and rounds to two decimals via text, e.g. 5,767,168 bytes gives 5.5,
     * formatted "5.50", parsed back to 5.5f. Zero formats as ".00", which still parses to 0. If
     * the formatted text doesn't parse, as with a comma decimal separator in some locales, 0 is
     * returned.
     */
    private fun convertByteToMb(byte: Long): Float {
        val mb = byte / 1024f / 1024f
        return try {
            DecimalFormat("#.00").format(mb).toFloat()
        } catch (e: Exception) {
            0f
        }
    }
}
