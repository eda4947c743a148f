/*
 * WorkManager worker that downloads the file at the input URL into the app's private files
 * directory and returns the saved path. doWork reads the URL and the progress flag and calls
 * downloader. A non-null path becomes success with EXTRA_FILE_FULL_PATH in the output data, and
 * null becomes failure. downloader names the file after the URL's last path segment. If that file
 * already exists, it broadcasts 100% and returns. Otherwise it streams the file in 4 KB chunks,
 * sending ACTION_WATCH2_DOWNLOAD_PROGRESS broadcasts to this app when progress is on.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.util

import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.FileUtils
import com.dalritix.dalritix.v2.util.CLog
import java.net.URL

class FirmwareDownloadWorker (private val ctx:Context, workerParameters: WorkerParameters) : Worker(ctx, workerParameters) {

    private val rootPath: String
        get() = ctx.filesDir.absolutePath


    override fun doWork(): Result {
        val fileUrl = inputData.getString(EXTRA_FILE_URL)
        val useProgress = inputData.getBoolean(EXTRA_USE_PROGRESS, false)

        // A missing URL fails the work before any network access.
        fileUrl ?: return Result.failure()

        val resultPath = downloader(fileUrl, useProgress)
        return if (resultPath != null) {
             Data.Builder()
                .putString(EXTRA_FILE_FULL_PATH, resultPath)
                 .build().run { Result.success(this) }
        } else {
            Result.failure()
        }
    }

    private fun downloader(fileUrl: String, useProgress: Boolean = true): String? {
        val splitSourceFilename: List<String> = fileUrl.split("/")
        // For example, ".../fw/watch.bin" gives "watch.bin"; a URL ending in "/" gives an empty
        // name, which the check below rejects.
        val filename = splitSourceFilename.getOrNull(splitSourceFilename.size - 1) ?: ""
        val fullPath = "$rootPath/$filename"

        if (fileUrl.isEmpty() || !fileUrl.contains("/") || splitSourceFilename.isEmpty() || filename.length <= 0) {
            return null
        }

        //파일 존재유무 확인
        if (FileUtils.existInternalPrivateFile(ctx, "/$filename")) {
            // A file that is already saved is reported as fully downloaded, so progress listeners
            // still get a final 100% event.
            applicationContext.sendBroadcast(Intent("ACTION_WATCH2_DOWNLOAD_PROGRESS").apply {
                setPackage(applicationContext.packageName)
                putExtra(EXTRA_PROGRESS_PERCENT, 100)
                putExtra(EXTRA_FILE_FULL_PATH, fullPath)
            })
            return fullPath
        }

        val url = URL(fileUrl)
        val data = ByteArray(4096)

        val conn = url.openConnection()
        conn.connect()

        // contentLength is -1 when the server sends no length; the fileSize > 0 check below then
        // skips progress broadcasts.
        val fileSize = conn.contentLength
        CLog.d("fileSize : $fileSize")

        var total = 0L
        var count = 0

        // The body is read through url.openStream(), a separate request from conn, which supplies
        // only the length.
        val input = url.openStream().buffered()
        val output = applicationContext.openFileOutput(filename, Context.MODE_PRIVATE)

        return try {
            CLog.d("file download start")
            // read returns the number of bytes read or -1 at end of stream; count is updated only
            // for real reads, and the loop stops at -1.
            while (input.read(data).also { if (it.toLong() != -1L) count = it } !=-1) {
                total += count
                output.write(data, 0, count)

                if (useProgress && fileSize > 0) {
                    // For example, 8192 bytes received of 20480 gives (8192 * 100.0 / 20480) = 40.
                    val percent = (total * 100.0 / fileSize).toInt()
                    CLog.d("percent: $percent/$fileSize")
                    applicationContext.sendBroadcast(Intent("ACTION_WATCH2_DOWNLOAD_PROGRESS").apply {
                        setPackage(applicationContext.packageName)
                        putExtra(EXTRA_PROGRESS_PERCENT, percent)
                        putExtra(EXTRA_FILE_FULL_PATH, fullPath)
                    })
                }
            }
            fullPath
        } catch (e: Exception) {
            e.printStackTrace()
            // The partial file is deleted so that a later run's existence check does not treat it
            // as complete.
            applicationContext.deleteFile(filename)
            null
        } finally {
            // The finally block flushes and closes both streams on success and on failure.
            output.flush()
            output.close()
            input.close()
        }
    }

    companion object {
        const val EXTRA_PROGRESS_PERCENT = "EXTRA_PROGRESS_PERCENT"
        const val EXTRA_FILE_FULL_PATH = "EXTRA_FILE_FULL_PATH"
        const val EXTRA_FILE_URL = "EXTRA_FILE_URL"
        const val EXTRA_USE_PROGRESS = "EXTRA_USE_PROGRESS"
    }
}
