/*
 * Wraps one media download as a FutureTask that reports its outcome as a Result instead of
 * throwing. create chooses a downloader by the URI's inferred content type, cancel stops the
 * downloader and the future together, get maps exceptions to Result cases, and compareTo sets the
 * order in a priority queue.
 */
package com.naver.exoplayer.preloader

import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Downloader
import com.naver.exoplayer.preloader.downloader.ClippingHlsDownloader
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

internal class DownloadTask(
    val id: String,
    private val downloader: Downloader,
    private val queueTimestamp: Long = System.currentTimeMillis(),
    callable: Callable<Result>
) : FutureTask<DownloadTask.Result>(callable), Comparable<DownloadTask> {
    sealed class Result {
        object Success : Result()
        object Cancelled : Result()
        data class Failure(val throwable: Throwable) : Result()
    }

    /**
     * Stops the downloader itself first, then cancels the future and, if asked, interrupts the
     * running thread.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        downloader.cancel()
        return super.cancel(mayInterruptIfRunning)
    }

    /**
     * Never throws. A cancelled or interrupted wait gives Cancelled, and any other exception, such
     * as the ExecutionException wrapping a download error, gives Failure.
     */
    override fun get(): Result = kotlin.runCatching { super.get() }.getOrElse { it.toResult() }

    override fun get(timeout: Long, unit: TimeUnit): Result =
            kotlin.runCatching { super.get(timeout, unit) }.getOrElse { it.toResult() }

    /**
     * Later timestamps sort first: with this=2000 and other=1000 the result is -1000, so this task
     * runs before the older one.
     */
    override fun compareTo(other: DownloadTask): Int =
            (other.queueTimestamp - queueTimestamp).toInt()

    companion object {
        @JvmStatic
        fun create(
            source: DownloadSource,
            progressListener: Downloader.ProgressListener? = null
        ): DownloadTask? {
            // Only HLS URIs get a downloader. Any other type, or a null from
            // ClippingHlsDownloader.create, returns null and creates no task.
            val downloader = when (Util.inferContentType(source.uri)) {
                C.TYPE_HLS -> ClippingHlsDownloader.create(source)
                else -> null
            } ?: return null

            return DownloadTask(
                    id = source.id,
                    downloader = downloader,
                    queueTimestamp = source.queueTimestamp,
                    callable = Callable {
                        downloader.download(progressListener)
                        return@Callable Result.Success
                    }
            )
        }
    }
}

private fun Throwable.toResult(): DownloadTask.Result = when (this) {
    is CancellationException, is InterruptedException -> DownloadTask.Result.Cancelled
    else -> DownloadTask.Result.Failure(this)
}
