/*
 * Runs as a WorkManager coroutine worker whose input, an output folder and an array of zip URLs,
 * comes from getInputData. doWork stages downloads in a cashhomt_download folder under the app
 * cache and calls setProgress after each file. Any IOException ends the work as a failure whose
 * output data flags whether the disk was full.
 */
package com.dalritix.cashhomt.feature.download.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.domain.download.model.CashHomtDownloadUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Downloads each zip (progress type 0), then unpacks each into outputFolderPath/<zip name>/
 * (progress type 1): ".../common_voices.zip" gives common/common_voices/, ".../7.zip" gives
 * movement/7/.
 */
class CashHomtResourceDownloadWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Without an output folder the work fails at once with no output data. A missing URL array
        // counts as empty, so both loops are skipped and the work succeeds.
        val outputFolderPath = inputData.getString(EXTRA_OUTPUT_FOLDER_PATH) ?: return@withContext Result.failure()
        val zipUrlList = inputData.getStringArray(EXTRA_ZIP_URL_LIST).orEmpty()
        val downloadDir = File(applicationContext.cacheDir, "cashhomt_download").apply { mkdirs() }
        try {
            // Every zip is downloaded before any is unpacked, under the URL's last path segment as
            // its file name. Progress is an integer percent; for example, three URLs report 33, 66
            // and 100.
            val zipFiles = zipUrlList.mapIndexed { index, url ->
                val file = File(downloadDir, url.substringAfterLast("/"))
                download(url, file)
                setProgress(workDataOf(EXTRA_TYPE to 0, EXTRA_PROGRESS to (index + 1) * 100 / zipUrlList.size))
                file
            }
            zipFiles.forEachIndexed { index, file ->
                unzip(file, File(outputFolderPath, file.name.removeSuffix(".zip")))
                file.delete()
                setProgress(workDataOf(EXTRA_TYPE to 1, EXTRA_PROGRESS to (index + 1) * 100 / zipFiles.size))
            }
            Result.success()
        } catch (e: IOException) {
            CLog.e(e.toString())
            // Detects a full disk only from the exception text, matching either ENOSPC or "No
            // space".
            val isLackOfSpace = e.message?.contains("ENOSPC") == true || e.message?.contains("No space") == true
            Result.failure(workDataOf(EXTRA_EXCEPTION_LACK_OF_SPACE to isLackOfSpace))
        }
    }

    private fun download(url: String, file: File) {
        // execute blocks this IO thread until the response arrives, and use closes the response. A
        // non-2xx status becomes an IOException, which doWork turns into a failure.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
    }

    private fun unzip(zip: File, targetDir: File) {
        targetDir.mkdirs()
        // The trailing separator makes the prefix check exact. For a targetDir of .../7, an entry
        // resolving to .../70/a does not count as inside it, and "../8/a" is rejected.
        val root = targetDir.canonicalPath + File.separator
        ZipInputStream(zip.inputStream()).use { zis ->
            generateSequence { zis.nextEntry }.forEach { entry ->
                val out = File(targetDir, entry.name)
                if (!out.canonicalPath.startsWith(root)) throw IOException("Bad zip entry ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    // Parent folders are made for each file, since an entry may come without a
                    // directory entry before it.
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zis.copyTo(it) }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_OUTPUT_FOLDER_PATH = "EXTRA_OUTPUT_FOLDER_PATH"
        private const val EXTRA_ZIP_URL_LIST = "EXTRA_ZIP_URL_LIST"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_PROGRESS = "EXTRA_PROGRESS"
        private const val EXTRA_EXCEPTION_LACK_OF_SPACE = "EXTRA_EXCEPTION_LACK_OF_SPACE"

        /**
         * One client, built on first use, serves every worker in the process.
         */
        private val client by lazy { OkHttpClient() }

        fun getInputData(outputFolderPath: String, zipUrlList: List<CashHomtDownloadUrl>): Data = workDataOf(
            EXTRA_OUTPUT_FOLDER_PATH to outputFolderPath,
            EXTRA_ZIP_URL_LIST to zipUrlList.map { it.zipUrl }.toTypedArray(),
        )
    }
}
