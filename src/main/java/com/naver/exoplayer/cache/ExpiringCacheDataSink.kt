/*
 * Wraps a CacheDataSink and stamps this sink's lastModifiedTime into the cache metadata for the
 * key before the sink opens. Writes and close pass through unchanged. ExpiringCacheDataSource
 * later compares against that stored stamp to decide whether an entry has expired.
 */
package com.naver.exoplayer.cache

import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.ContentMetadataMutations
import com.naver.prismplayer.logger.Logger

/**
 * It's [DataSink] implementation that add expiration into [CacheDataSink].
 */
class ExpiringCacheDataSink(
    private val cache: Cache,
    private val cacheDataSink: CacheDataSink,
    private val cacheKeyFactory: CacheKeyFactory,
    private val lastModifiedTime: Long,
) : DataSink {
    companion object {
        private const val TAG = "ExpiringCacheDataSink"
    }

    override fun open(dataSpec: DataSpec) {
        val key = cacheKeyFactory.buildCacheKey(dataSpec)
        Logger.d(TAG, "[open] key: $key, lastModifiedTime: $lastModifiedTime")

        // A zero or negative time writes no metadata and leaves any existing stamp as it is. For
        // example, 0 only delegates the open.
        if (lastModifiedTime > 0) {
            val contentMetadataMutations = ContentMetadataMutations()
                .apply { setLastModifiedTime(lastModifiedTime) }
            cache.applyContentMetadataMutations(key, contentMetadataMutations)
        }

        cacheDataSink.open(dataSpec)
    }

    override fun close() {
        cacheDataSink.close()
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        cacheDataSink.write(buffer, offset, length)
    }
}
