/*
 * Checks the cache entry's stored last-modified stamp before delegating to CacheDataSource. If the
 * entry is older than this source's lastModifiedTime, it removes the entry. All other calls pass
 * straight through.
 */
package com.naver.exoplayer.cache

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import com.naver.prismplayer.logger.Logger

/**
 * It's [DataSource] implementation that add expiration into [CacheDataSource].
 */
class ExpiringCacheDataSource(
    private val cache: Cache,
    private val cacheDataSource: CacheDataSource,
    private val cacheKeyFactory: CacheKeyFactory,
    private val lastModifiedTime: Long,
) : DataSource {

    companion object {
        private const val TAG = "ExpiringCacheDataSource"
    }

    override fun open(dataSpec: DataSpec): Long {
        val key = cacheKeyFactory.buildCacheKey(dataSpec)
        // Gives C.TIME_UNSET, a large negative value, when no stamp was ever stored.
        val lastModifiedTime = cache.getContentMetadata(key).lastModifiedTime
        // Stored 1000 against 2000 expires the entry, while stored 2000 against 1000 keeps it. An
        // unstamped entry counts as older, so it is removed whenever this time is positive.
        if (this.lastModifiedTime > 0 && lastModifiedTime < this.lastModifiedTime) {
            Logger.i(TAG, "[open] Cache expired. key: $key, lastModifiedTime: $lastModifiedTime -> ${this.lastModifiedTime}")
            // Removal happens before the delegate opens, so the delegate finds no cached spans for
            // the key.
            cache.removeAllSpans(key)
        }
        return cacheDataSource.open(dataSpec)
    }

    override fun addTransferListener(transferListener: TransferListener) {
        cacheDataSource.addTransferListener(transferListener)
    }

    override fun close() {
        cacheDataSource.close()
    }

    override fun getUri(): Uri? {
        return cacheDataSource.uri
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return cacheDataSource.read(buffer, offset, readLength)
    }


}
