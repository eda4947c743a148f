/*
 * Holds one preload request: id, uri, start position, duration and the cache factory to use.
 */
package com.naver.exoplayer.preloader

import android.net.Uri
import androidx.media3.datasource.cache.CacheDataSource

data class DownloadSource(
    val id: String,
    val uri: Uri,
    val position: Long,
    val duration: Long,
    val cacheDataSourceFactory: CacheDataSource.Factory,
    val mediaSequenceCacheKey: Boolean = false, // For HLS
    val queueTimestamp: Long = System.currentTimeMillis()
) : Comparable<DownloadSource> {

    /**
     * Newer timestamps sort first. With this at 100 and other at 200, the result is 100, so this
     * sorts after.
     */
    override fun compareTo(other: DownloadSource): Int {
        return (other.queueTimestamp - this.queueTimestamp).toInt()
    }
}
