/*
 * Queues background downloads into a shared media cache and builds that cache plus the data source
 * factories that read and write it. PreLoader itself only clamps arguments and hands each request
 * to a DownloadTaskExecutor built with maxDownload, two by default. cancel, pause, resume and
 * isInDownload pass straight through to that executor. createCache comes first: it prepares the
 * directory, attaches FastLoadCacheEvictor and opens a SimpleCache. createDataSourceFactory serves
 * playback with expiring reads, while createDownloaderDataSourceFactory yields the
 * CacheDataSource.Factory that download takes.
 */
package com.naver.exoplayer.preloader

import com.naver.exoplayer.cache.createCacheKeyFactory
import com.naver.exoplayer.cache.createCacheReadDataSourceFactory
import com.naver.exoplayer.cache.createExpiringCacheWriteDataSinkFactory
import com.naver.exoplayer.cache.getDatabaseProvider
import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.SimpleCache
import com.naver.exoplayer.cache.ExpiringCacheDataSource
import com.naver.prismplayer.logger.Logger
import java.io.File

class PreLoader(
    maxDownload: Int = MAX_DOWNLOAD_COUNT
) {

    /**
     * The executor owns all queueing and cancellation state keyed by id. The count passed to
     * PreLoader is handed to it unchanged.
     */
    private val executor = DownloadTaskExecutor(maxDownload)

    @OptIn(UnstableApi::class)
    fun download(
        id: String,
        uri: Uri,
        position: Long,
        duration: Long,
        cacheDataSourceFactory: CacheDataSource.Factory,
        mediaSequenceCacheKey: Boolean = false
    ) {
        // Position and duration are clamped by safePosition and safeDuration before the request is
        // queued.
        val downloadSource = DownloadSource(
            id,
            uri,
            safePosition(position),
            safeDuration(duration),
            cacheDataSourceFactory,
            mediaSequenceCacheKey
        )
        executor.submit(downloadSource)
    }

    fun cancel(id: String) {
        executor.cancel(id)
    }

    fun pause() {
        executor.pause()
    }

    fun resume() {
        executor.resume()
    }

    fun isInDownload(id: String): Boolean {
        return executor.isInDownload(id)
    }

    companion object {

        val TAG = "PreLoader.PreLoader"

        const val DEBUG = false

        private const val MAX_DOWNLOAD_COUNT = 2

        @OptIn(UnstableApi::class)
        fun createCache(
            context: Context,
            cacheDir: File,
            maxCacheSize: Long,
            maxCacheSizePerContent: Long,
            onCacheInitialized: (() -> Unit)? = null
        ): Cache {
            // The directory goes through CacheMigrator before SimpleCache opens it.
            CacheMigrator.checkVersionAndMigrateIfNeeded(cacheDir)

            val evictor = FastLoadCacheEvictor(
                maxBytes = maxCacheSize,
                maxBytesPerMedia = maxCacheSizePerContent,
                onCacheInitialized = onCacheInitialized
            )

            // SimpleCache locks its directory, so one instance per cacheDir should be created and
            // shared by every factory built below.
            return SimpleCache(
                cacheDir,
                evictor,
                getDatabaseProvider(context)
            )
        }

        @OptIn(UnstableApi::class)
        fun createDataSourceFactory(
            cache: Cache,
            upstreamFactory: DataSource.Factory,
            id: String,
            allowWrite: Boolean = true,
            maxCacheFileSize: Long = 5 * 1024 * 1024L,
            flags: Int = CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            lastModifiedTime: Long = 0L,
            mediaSequenceCacheKey: Boolean = false
        ): DataSource.Factory {
            // Playback and downloader factories built with the same id and mediaSequenceCacheKey
            // get key factories made the same way, so they address the same cached data.
            val cacheKeyFactory = createCacheKeyFactory(id, mediaSequenceCacheKey)
            // With allowWrite false the sink is null and the source only reads from cache.
            // maxCacheFileSize becomes the write fragment size, 5 MiB by default.
            return CacheDataSourceCompatFactory(
                cache = cache,
                upstreamFactory = upstreamFactory,
                cacheReadDataSourceFactory = createCacheReadDataSourceFactory(),
                cacheWriteDataSinkFactory = if (allowWrite) {
                    createExpiringCacheWriteDataSinkFactory(
                        cache = cache,
                        cacheKeyFactory = cacheKeyFactory,
                        lastModifiedTime = lastModifiedTime,
                        fragmentSize = maxCacheFileSize
                    )
                } else null,
                flags = flags,
                eventListener = getCacheDataSourceEventListener(),
                cacheKeyFactory = cacheKeyFactory,
                lastModifiedTime = lastModifiedTime
            )
        }

        @OptIn(UnstableApi::class)
        fun createDownloaderDataSourceFactory(
            cache: Cache,
            upstreamFactory: DataSource.Factory,
            id: String,
            maxCacheFileSize: Long = 5 * 1024 * 1024L,
            lastModifiedTime: Long = 0L,
            mediaSequenceCacheKey: Boolean = false
        ): CacheDataSource.Factory {
            val cacheKeyFactory = createCacheKeyFactory(id, mediaSequenceCacheKey)
            // Unlike createDataSourceFactory, this factory always writes, adds no
            // ExpiringCacheDataSource wrapper or event listener, and keeps the library's default
            // flags.
            return CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheKeyFactory(cacheKeyFactory)
                .setCacheWriteDataSinkFactory(
                    createExpiringCacheWriteDataSinkFactory(
                        cache = cache,
                        cacheKeyFactory = cacheKeyFactory,
                        lastModifiedTime = lastModifiedTime,
                        fragmentSize = maxCacheFileSize
                    )
                )
                .setCacheReadDataSourceFactory(
                    createCacheReadDataSourceFactory()
                )
        }

        @OptIn(UnstableApi::class)
        private fun getCacheDataSourceEventListener(): CacheDataSource.EventListener {
            // The listener only logs and has no effect on how data is read.
            return object : CacheDataSource.EventListener {
                override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                    Logger.v(TAG, "[onCachedBytesRead] cachedBytesRead: $cachedBytesRead, cacheSizeBytes: $cacheSizeBytes")
                }

                override fun onCacheIgnored(reason: Int) {
                    // Reason codes other than the two known constants are logged as UNKNOWN with
                    // the raw number.
                    val reasonStr = when (reason) {
                        CacheDataSource.CACHE_IGNORED_REASON_ERROR -> "ERROR"
                        CacheDataSource.CACHE_IGNORED_REASON_UNSET_LENGTH -> "UNSET_LENGTH"
                        else -> "UNKNOWN($reason)"
                    }
                    Logger.v(TAG, "[onCacheIgnored] $reasonStr")
                }
            }
        }

    }

    /**
     * Adapts the CacheDataSource constructor to a factory and wraps every source it builds in
     * ExpiringCacheDataSource with the same lastModifiedTime.
     */
    private class CacheDataSourceCompatFactory(
        private val cache: Cache,
        private val upstreamFactory: DataSource.Factory,
        private val cacheReadDataSourceFactory: DataSource.Factory,
        private val cacheWriteDataSinkFactory: DataSink.Factory?,
        private val flags: @CacheDataSource.Flags Int,
        private val eventListener: CacheDataSource.EventListener?,
        private val cacheKeyFactory: CacheKeyFactory,
        private val lastModifiedTime: Long
    ) : DataSource.Factory {

        override fun createDataSource(): DataSource {
            // Each call asks every inner factory for a new upstream, read source and sink. A null
            // sink factory gives a null sink.
            val cacheDataSource = CacheDataSource(
                /* cache = */ cache,
                /* upstreamDataSource = */ upstreamFactory.createDataSource(),
                /* cacheReadDataSource = */ cacheReadDataSourceFactory.createDataSource(),
                /* cacheWriteDataSink = */ cacheWriteDataSinkFactory?.createDataSink(),
                /* flags = */ flags,
                /* eventListener = */ eventListener,
                /* cacheKeyFactory = */ cacheKeyFactory
            )

            return ExpiringCacheDataSource(
                cache = cache,
                cacheDataSource = cacheDataSource,
                cacheKeyFactory = cacheKeyFactory,
                lastModifiedTime = lastModifiedTime
            )
        }

    }

    private fun safePosition(position: Long): Long {
        // Negative positions become 0, so -500 gives 0.
        return position.coerceAtLeast(0)
    }

    private fun safeDuration(duration: Long): Long {
        // Long.MIN_VALUE passes through unchanged, and any other negative duration becomes 0. So
        // -1 gives 0 and 3000 stays 3000.
        return if (duration != Long.MIN_VALUE) duration.coerceAtLeast(0) else duration
    }

}
