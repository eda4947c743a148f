/*
 * Caches a single range of a progressive media URI with `CacheWriter`, and yields to
 * higher-priority work through the factory's `PriorityTaskManager`. `download` blocks until the
 * write finishes, is cancelled or fails. `cancel`, which may be called from another thread, sets a
 * flag and cancels the running task. `remove` deletes the cached resource under the key derived
 * from the same `DataSpec`. The default executor runs the task on the calling thread.
 */
package com.naver.exoplayer.preloader.downloader

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PriorityTaskManager
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.RunnableFutureTask
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.offline.Downloader
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

@OptIn(UnstableApi::class)
class ClippingProgressiveDownloader(
    mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor = Executor { runnable -> runnable.run() }
) : Downloader {

    private val dataSpec by lazy {
        // The clipping start is used as the position, and end minus start as the length. An end of
        // `Long.MIN_VALUE`, which is `C.TIME_END_OF_SOURCE`, leaves the length unset. This spec
        // needs a non-null `localConfiguration` on first use.
        DataSpec.Builder()
            .setUri(mediaItem.localConfiguration!!.uri)
            .setPosition(mediaItem.clippingConfiguration.startPositionMs)
            .setLength(
                if (mediaItem.clippingConfiguration.endPositionMs == Long.MIN_VALUE) {
                    C.LENGTH_UNSET.toLong()
                } else {
                    mediaItem.clippingConfiguration.endPositionMs - mediaItem.clippingConfiguration.startPositionMs
                }
            )
            .setKey(mediaItem.localConfiguration!!.customCacheKey)
            .setFlags(DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION)
            .build()
    }
    private val dataSource by lazy {
        cacheDataSourceFactory.createDataSourceForDownloading()
    }
    private val cacheWriter by lazy {
        CacheWriter(dataSource, dataSpec, null, ProgressForwarder())
    }
    private val priorityTaskManager = cacheDataSourceFactory.getUpstreamPriorityTaskManager()

    @Volatile
    private var downloadRunnable: RunnableFutureTask<Void, IOException>? = null

    @Volatile
    private var isCanceled = false

    private var progressListener: Downloader.ProgressListener? = null

    override fun download(progressListener: Downloader.ProgressListener?) {
        this.progressListener = progressListener
        // `cancelWork` lets `cancel(true)` stop a write that is in progress through
        // `CacheWriter.cancel`.
        downloadRunnable = object : RunnableFutureTask<Void, IOException>() {
            override fun doWork(): Void? {
                cacheWriter.cache()
                return null
            }

            override fun cancelWork() {
                cacheWriter.cancel()
            }
        }
        priorityTaskManager?.add(C.PRIORITY_DOWNLOAD)
        var downloadFinished = false
        try {
            while (!downloadFinished && !isCanceled) {
                // Blocks until no higher-priority task is registered. If a higher-priority task
                // appears later, the write fails with `PriorityTooLowException` and the loop comes
                // back here to wait.
                priorityTaskManager?.proceed(C.PRIORITY_DOWNLOAD)
                executor.execute(downloadRunnable!!)
                try {
                    // 비동기 다운로드가 완료되면 InterruptedException, ExecutionException이 발생하거나 정상적으로 get()이 리턴된다.
                    downloadRunnable?.get()
                    downloadFinished = true
                } catch (e: ExecutionException) {
                    val cause = Assertions.checkNotNull(e.cause)
                    if (cause is PriorityTaskManager.PriorityTooLowException) {
                        // 우선순위에 의해서 다른 다운로드를 우선해야 하므로 현재 다운로드 대기작업 재시작
                    } else if (cause is IOException) {
                        throw cause
                    } else {
                        // Rethrows non-`IOException` causes unchecked, since `download` only
                        // declares `IOException`.
                        Util.sneakyThrow(cause)
                    }
                }
            }
        } finally {
            // Waits for the task to stop before giving up the priority slot, so the slot is never
            // released while the `CacheWriter` may still be writing.
            downloadRunnable?.blockUntilFinished()
            priorityTaskManager?.remove(C.PRIORITY_DOWNLOAD)
        }
    }

    override fun cancel() {
        // Checked by the loop condition, so a preempted download does not restart after
        // cancellation. It is volatile because `cancel` runs on a different thread than
        // `download`.
        isCanceled = true
        downloadRunnable?.cancel(true)
    }

    override fun remove() {
        // Uses the cache key factory of the downloading data source with the same `DataSpec`, so
        // the key matches the one the write used.
        val cacheKey = dataSource.cacheKeyFactory.buildCacheKey(dataSpec)
        dataSource.cache.removeResource(cacheKey)
    }

    private inner class ProgressForwarder : CacheWriter.ProgressListener {
        override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
            if (progressListener == null) return
            val percent =
                if (requestLength == C.LENGTH_UNSET.toLong() || requestLength == 0L) C.PERCENTAGE_UNSET.toFloat() else (100.0f * bytesCached) / requestLength
            progressListener!!.onProgress(requestLength, bytesCached, percent)
        }
    }

}
