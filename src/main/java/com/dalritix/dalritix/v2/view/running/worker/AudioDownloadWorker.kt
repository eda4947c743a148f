/*
 * Downloads one resource file in the background as a WorkManager coroutine job, can unzip it in
 * place, and records that the resource for the given type is current. doWork reads the URL, target
 * path and zip flag from the input data. It skips the run when a stored update date already exists
 * for the type. Otherwise it gets the size with a HEAD request, deletes the old target, streams
 * the body to disk and, for archives, extracts beside the archive and then deletes it. Progress
 * goes out as Data holding a stage constant, a percent and, while unzipping, the entry name.
 */
package com.dalritix.dalritix.v2.view.running.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.preference.SSP
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class AudioDownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * EXTRA_TYPE is a key in two Data objects: the input holds a resource type string under it,
     * and progress holds TYPE_DOWNLOAD or TYPE_UNZIP as an Int under it.
     */
    companion object {
        const val TAG = "AudioDownloadWorker"

        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_DOWNLOAD_URL = "EXTRA_DOWNLOAD_URL"
        const val EXTRA_OUTPUT_FILE_PATH = "EXTRA_OUTPUT_FILE_PATH"
        const val EXTRA_IS_ZIP_EXT = "EXTRA_IS_ZIP_EXT"
        const val EXTRA_PROGRESS = "EXTRA_PROGRESS"
        const val EXTRA_TARGET = "EXTRA_TARGET"

        const val TYPE_DOWNLOAD = 0
        const val TYPE_UNZIP = 1
    }

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * Read from the repository on each access, so the token used is the one current when the
     * agreement request is sent.
     */
    private val accessToken: String
            get() {
                return userRepository.getAccessToken()
            }

    private val locationAgree: Boolean
            get() {
                return SSP.getBoolean("RUNNING_CREW_LOCATION_AGREEMENT", false)
            }

    /**
     * Appends ".zip" only when a zip is expected and the path has no ".zip" anywhere: "a/res"
     * becomes "a/res.zip", while "a/res.zip" and null or empty paths are returned unchanged.
     */
    private fun String?.checkOutputFileExtension(isZipExt: Boolean): String? {
        if (isZipExt) {
            if (!this.isNullOrEmpty()) {
                if (!this.contains(".zip")) {
                    return "$this.zip"
                }
            }
        }
        return this
    }

    override suspend fun doWork(): Result {
        val type = inputData.getString(EXTRA_TYPE)
        val isZipExt = inputData.getBoolean(EXTRA_IS_ZIP_EXT, false)
        val downloadUrl = inputData.getString(EXTRA_DOWNLOAD_URL)
        // The adjusted path is both the file the old copy is deleted from and the file the
        // download is written to.
        val outputFilePath = inputData.getString(EXTRA_OUTPUT_FILE_PATH).checkOutputFileExtension(isZipExt)

        // A null type skips both this check and the bookkeeping after the download, so an untyped
        // request always downloads.
        if (type != null) {
            if (RunningUtils.getResourceUpdateDate(type, "").isNotEmpty()) {
                return Result.success()
            }
        }

        try {
            // 파일 다운로드 전 관련 폴더 삭제
            setProgress(TYPE_DOWNLOAD, 0)
            // The size is taken before anything is deleted, and a failed HEAD yields 0 rather than
            // aborting.
            val totalFileSize = withContext(Dispatchers.IO) {
                getTotalFileSize(downloadUrl)
            }
            // Removes the previous download at the same path, file or folder tree, so bytes are
            // never appended to an old copy.
            deleteFolderRecursively(outputFilePath)

            val downloadedFilePath = withContext(Dispatchers.IO) {
                downloadFile(downloadUrl, outputFilePath, totalFileSize)
            }

            // A plain download ends with an explicit 100, which matters when the size was 0 and
            // the loop never reported anything.
            if (!isZipExt) {
                setProgress(TYPE_DOWNLOAD, 100)
            } else {
                setProgress(TYPE_UNZIP, 0)
                // Extraction writes into the archive's own directory, and the archive is removed
                // only after every entry has been written.
                extractZipFileWithFolderStructure(downloadedFilePath)
                File(downloadedFilePath).delete()
                setProgress(TYPE_UNZIP, 100)
            }

            // Runs only after a complete download and extraction, so a thrown error leaves the
            // stored update date and the need-update flag unchanged.
            if (type != null) {
                val updateDateStr = RunningUtils.getUpdatedAtFromTypeDetail(type)
                if (updateDateStr != null) {
                    RunningUtils.setResourceUpdateDate(type, updateDateStr)
                    RunningUtils.clearUpdatedAtFromTypeDetail(type)
                }
                RunningUtils.setResourceCheckTime(type, DateTime.now(DateTimeZone.UTC))
                RunningUtils.setNeedUpdateResource(type, false)
            }

            // An exception here also reaches the catch below, and the run then fails even though
            // the files are already written.
            if (!locationAgree) {
                requestLocationTermsAgreement()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }

        return Result.success()
    }

    /**
     * Any failure, such as a null URL, a missing Content-Length header or a non-numeric one,
     * returns 0, which turns off percent reporting in downloadFile.
     */
    suspend fun getTotalFileSize(url: String?): Long {
        return try {
            val connection =
                withContext(Dispatchers.IO) {
                    URL(url).openConnection()
                } as HttpURLConnection
            // getHeaderField opens the connection implicitly, so no explicit connect is needed for
            // this request.
            connection.requestMethod = "HEAD"
            val contentLength = connection.getHeaderField("Content-Length")
            contentLength?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Wraps the values into Data for CoroutineWorker.setProgress. target is null for every
     * download update.
     */
    suspend fun setProgress(
        type: Int,
        progress: Int,
        target: String? = null
    ) {
        setProgress(workDataOf(EXTRA_TYPE to type, EXTRA_PROGRESS to progress, EXTRA_TARGET to target))
    }

    suspend fun downloadFile(
        downloadUrl: String?,
        outputFilePath: String?,
        totalFileSize: Long
    ): String {
        // Checked only after the old target was deleted, so an empty URL still removes the
        // previous file before the run fails.
        if (downloadUrl.isNullOrEmpty() || outputFilePath.isNullOrEmpty()) {
            throw IllegalArgumentException("Download URL is empty.")
        }

        val url = URL(downloadUrl)
        val connection = withContext(Dispatchers.IO) {
            val connection = url.openConnection() as HttpURLConnection
            connection.connect()
            connection
        }

        val downloadedFile = File(outputFilePath)
        withContext(Dispatchers.IO) {
            BufferedInputStream(connection.inputStream).use { input ->
                downloadedFile.outputStream().use { output ->
                    val data = ByteArray(1024)
                    var total: Long = 0
                    var count: Int
                    var progress: Int
                    var lastProgress = 0
                    while (input.read(data).also { count = it } != -1) {
                        total += count
                        output.write(data, 0, count)
                        // With a size of 2048, the first 1024 bytes give 50. Progress is sent only
                        // when the whole percent changes, so at most about 100 updates go out.
                        progress = if (totalFileSize > 0) ((total.toFloat() / totalFileSize) * 100).toInt() else 0
                        if (progress != lastProgress) {
                            setProgress(TYPE_DOWNLOAD, progress)
                            lastProgress = progress
                        }
                    }
                }
            }
        }
        return downloadedFile.absolutePath
    }

    /**
     * Extracts next to the archive. A path with no parent gives an empty directory, which the
     * overload rejects.
     */
    private suspend fun extractZipFileWithFolderStructure(zipFilePath: String) {
        extractZipFileWithFolderStructure(
            zipFilePath,
            File(zipFilePath).parent ?: ""
        )
    }

    private suspend fun extractZipFileWithFolderStructure(zipFilePath: String, outputDirectory: String) {
        if (outputDirectory.isEmpty()) {
            throw IllegalArgumentException("Output directory is empty.")
        }

        val outDir = File(outputDirectory)
        if (!outDir.exists()) {
            if (!outDir.mkdirs()) {
                throw RuntimeException("Failed to create output directory.")
            }
        }

        // The compressed archive size serves as the denominator while uncompressed bytes are
        // counted, so the ratio can pass 100.
        val zipSize = File(zipFilePath).length()
        var totalBytesRead: Long = 0
        var progress: Int
        var lastProgress = 0

        withContext(Dispatchers.IO) {
            ZipInputStream(FileInputStream(zipFilePath)).use { inputStream ->
                var entry = inputStream.nextEntry
                while (entry != null) {
                    val newFile = File(outDir, entry.name)

                    when {
                        // entries that would resolve outside the output directory are skipped
                        !newFile.canonicalPath.startsWith(outDir.canonicalPath + File.separator) -> {
                            entry = inputStream.nextEntry
                            continue
                        }
                        // Entries from macOS resource-fork folders and .DS_Store files below are
                        // skipped without being written.
                        newFile.absolutePath.contains("__MACOSX") -> {
                            entry = inputStream.nextEntry
                            continue
                        }
                        entry.isDirectory -> {
                            newFile.mkdirs()
                        }
                        newFile.name.startsWith(".DS_Store") -> {
                            entry = inputStream.nextEntry
                            continue
                        }
                        else -> {
                            // The file is written straight into its target path. Its parent folder
                            // is created first if no earlier directory entry made it.
                            newFile.parentFile?.mkdirs()
                            FileOutputStream(newFile).use { fileOutputStream ->
                                val buffer = ByteArray(1024)
                                var len: Int
                                while (inputStream.read(buffer).also { len = it } != -1) {
                                    fileOutputStream.write(buffer, 0, len)
                                    totalBytesRead += len
                                    // With a zipSize of 1000, 1500 bytes written gives 150, which
                                    // is clamped to 100.
                                    progress = ((totalBytesRead.toFloat() / zipSize) * 100).toInt().coerceIn(0, 100)
                                    if (progress != lastProgress) {
                                        lastProgress = progress
                                        setProgress(TYPE_UNZIP, lastProgress, newFile.name)
                                    }
                                }
                            }
                        }
                    }
                    // Closes the current entry so that nextEntry starts at the next entry's
                    // header; skipped entries call nextEntry directly.
                    inputStream.closeEntry()
                    entry = inputStream.nextEntry
                }
            }
        }
    }

    /**
     * Returns false without touching the disk when the path is null, empty or reported as missing
     * by RunningUtils.isExist.
     */
    private suspend fun deleteFolderRecursively(outputFilePath: String?): Boolean {
        return withContext(Dispatchers.IO) {
            if (outputFilePath.isNullOrEmpty() || !RunningUtils.isExist(outputFilePath)) {
                return@withContext false
            }
            return@withContext deleteFolderRecursively(File(outputFilePath))
        }
    }

    private suspend fun deleteFolderRecursively(file: File): Boolean {
        return withContext(Dispatchers.IO) {
            // listFiles is null for a plain file, which is then deleted directly. For a directory,
            // children go first because a non-empty directory cannot be deleted. Only the result
            // of the final delete is returned.
            file.listFiles()?.let { files ->
                files.forEach { childFile ->
                    if (childFile.isDirectory) {
                        deleteFolderRecursively(childFile)
                    } else {
                        childFile.delete()
                    }
                }
            } ?: return@withContext file.delete()
            return@withContext file.delete()
        }
    }

    /**
     * The stored flag is set only on a non-null response whose isResult is true, so any other
     * outcome repeats the request on the next successful run.
     */
    private suspend fun requestLocationTermsAgreement() {
        withContext(Dispatchers.IO) {
            val requestBody: HashMap<String, Any> = hashMapOf("runningcrewLocation" to true)
            val response = RunningCrewRepo.putAgreements(accessToken, requestBody)
            if (response != null) {
                if (response.isResult()) {
                    SSP.edit().putBoolean("RUNNING_CREW_LOCATION_AGREEMENT", true).apply()
                }
            }
        }
    }
}
