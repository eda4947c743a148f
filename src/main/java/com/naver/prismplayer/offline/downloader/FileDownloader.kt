/*
 * Downloads one HTTP resource into a single file, appending to any partial file already on disk
 * and reporting progress after each chunk. download opens the source through open, which requests
 * only the bytes past the current file length and falls back to a full request after an HTTP 416.
 * It then appends chunks until the source ends or cancel sets the shared flag, and finally checks
 * the MD5 when one is given.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.offline.Downloader
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.upstream.httpDataSourceFactoryOf
import com.naver.prismplayer.security.getMD5Checksum
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class FileDownloader(
    val uri: Uri,
    val outputFile: File,
    val md5: String? = null,
    val dataSourceFactory: HttpDataSource.Factory = httpDataSourceFactoryOf(),
    val requestHeaders: Map<String, String> = emptyMap()
) : Downloader {

    /**
     * Prefers the media item's own URI over the metadata's; a null file in the metadata throws
     * here.
     */
    constructor(mediaItem: MediaItem, downloadMeta: DownloadMeta) : this(
        mediaItem.localConfiguration?.uri ?: downloadMeta.uri,
        downloadMeta.file!!,
        downloadMeta.md5
    )

    /**
     * Set by cancel, possibly from another thread, and polled after each read so the copy loop
     * stops at the next chunk.
     */
    private val isCanceled = AtomicBoolean(false)

    // Resumes from the end of an already existing partial file.
    private val dataSpec: DataSpec get() = DataSpec.Builder().apply {
        setUri(uri)
        setHttpRequestHeaders(requestHeaders)
        if (outputFile.exists()) {
            setPosition(outputFile.length())
        }
    }.build()

    override fun cancel() {
        isCanceled.set(true)
    }

    override fun download(progressListener: Downloader.ProgressListener?) {
        var dataSource : HttpDataSource? = null
        try {
            dataSource = dataSourceFactory.createDataSource()
            val contentLength = open(dataSource)
            // The total is the bytes already on disk plus what the server will send: 3,000 on disk
            // and a reported length of 7,000 give 10,000. An unknown length stays unset, and a
            // missing file counts as 0 bytes.
            val totalContentLength = if (contentLength == C.LENGTH_UNSET.toLong()) {
                C.LENGTH_UNSET.toLong()
            } else {
                outputFile.length() + contentLength
            }

            if (!outputFile.exists()) {
                outputFile.parentFile?.mkdirs()
                outputFile.createNewFile()
            }

            // Append mode places the new bytes after the partial data that the request resumed
            // from.
            BufferedOutputStream(FileOutputStream(outputFile, true), BUFFER_SIZE)
                .use { outputStream ->
                    var existingBytes = outputFile.length()
                    val data = ByteArray(BUFFER_SIZE)
                    var bytesRead: Int
                    do {
                        bytesRead = dataSource.read(data, 0, BUFFER_SIZE)
                        // A read of zero or less, including C.RESULT_END_OF_INPUT, ends the copy.
                        if (bytesRead <= 0 || isCanceled.get()) {
                            break
                        }
                        existingBytes += bytesRead.toLong()
                        outputStream.write(data, 0, bytesRead)
                        progressListener?.onProgress(
                            totalContentLength,
                            existingBytes,
                            onProgress(totalContentLength, existingBytes)
                        )
                    } while (bytesRead > 0 && isCanceled.get().not())
                    outputStream.flush()
                }

            if (isCanceled.get().not()) {
                val md5 = md5
                // Skipped after cancel, so a partial file is kept for a later resume; on a
                // mismatch the file is removed, so the next attempt starts from zero.
                if (md5.isNullOrEmpty() == false && md5 != outputFile.getMD5Checksum()) {
                    outputFile.delete()
                    throw IOException("MD5 checksum mismatch.")
                }
            }
        } catch (e: Exception) {
            // IO, interrupt and cancellation exceptions propagate unchanged, and any other
            // Exception is wrapped in an IOException.
            when (e) {
                is IOException,
                is InterruptedException,
                is CancellationException -> throw e
                else -> throw IOException(e)
            }
        } finally {
            // Close errors are swallowed so they cannot replace the download's own result or
            // exception.
            runCatching { dataSource?.close() }
        }
    }

    override fun remove() {
        outputFile.delete()
    }

    private fun getShouldRetry(throwable: Throwable): Boolean {
        return throwable is HttpDataSource.InvalidResponseCodeException &&
                throwable.responseCode == HTTP_RANGE_NOT_SATISFIABLE
    }

    private fun open(dataSource: HttpDataSource): Long {
        try {
            return dataSource.open(dataSpec)
        } catch (throwable: Throwable) {
            // The requested resume range was rejected: start over from the beginning.
            return if (getShouldRetry(throwable)) {
                // The file is deleted first, so the rebuilt spec carries no resume position and
                // the copy restarts into an empty file.
                outputFile.delete()
                dataSource.open(
                    dataSpec.buildUpon()
                        .setPosition(0)
                        .setLength(C.LENGTH_UNSET.toLong())
                        .build()
                )
            } else {
                throw throwable
            }
        }
    }

    /**
     * With a 10,000-byte total, 2,500 bytes give 25; an unknown total gives C.PERCENTAGE_UNSET,
     * and a zero total gives 0.
     */
    private fun onProgress(contentLength: Long, bytesDownloaded: Long): Float {
        var downloadPercentage = C.PERCENTAGE_UNSET.toFloat()
        if (contentLength != C.LENGTH_UNSET.toLong()) {
            downloadPercentage = if (contentLength == 0L) {
                0f
            } else {
                bytesDownloaded * 100f / contentLength
            }
        }
        return downloadPercentage
    }

    companion object {
        const val HTTP_RANGE_NOT_SATISFIABLE = 416
        private const val BUFFER_SIZE = 8192
    }
}
