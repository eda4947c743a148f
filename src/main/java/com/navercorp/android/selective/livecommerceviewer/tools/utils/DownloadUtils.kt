/*
 * Downloads a URL through the shared Retrofit API and writes the body to dirPath/fileName,
 * emitting the file's absolute path. Writing happens inside flatMap. A null body or a write
 * IOException ends the Single with an IOException.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveViewerRetrofit
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody

object DownloadUtils {

    private val TAG = "DownloadUtils"

    fun downloadFile(downloadUrl: String, dirPath: String, fileName: String): Single<String> {
        return ShoppingLiveViewerRetrofit.api.getFile(downloadUrl)
            .flatMap {
                // A null path from the writer becomes an error, so subscribers never receive null.
                Single.just(writeResponseBodyToDisk(it, dirPath, fileName) ?: throw IOException("$fileName not saved"))
            }
            .applyIoMainSchedulers()
    }

    private fun writeResponseBodyToDisk(body: ResponseBody?, dirPath: String, fileName: String): String? {
        if (body == null) {
            ShoppingLiveViewerLogger.logError(TAG, "DownloadUtils.writeResponseBodyToDisk > body is null")
            return null
        }

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        return try {
            // The directory is ensured before the file is opened. An existing file with the same
            // name is overwritten, because FileOutputStream opens without append.
            FileUtils.ensureDirectory(dirPath)

            inputStream = body.byteStream()
            val dstFile = File(dirPath, fileName)
            outputStream = FileOutputStream(dstFile)

            val data = ByteArray(4096)
            var count: Int
            // Copies in 4096-byte chunks. read returns -1 at end of stream, and count limits each
            // write to the bytes actually read.
            while (inputStream.read(data).also { count = it } != -1) {
                outputStream.write(data, 0, count)
            }

            outputStream.flush()
            dstFile.absolutePath
        } catch (e: IOException) {
            ShoppingLiveViewerLogger.logError(TAG, "DownloadUtils.writeResponseBodyToDisk > ${e.message}", e)
            null
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }
}
