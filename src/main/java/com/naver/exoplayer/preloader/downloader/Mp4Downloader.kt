/*
 * Downloads a clipped part of a progressive MP4 into the cache, passing each part to a
 * ClippingProgressiveDownloader. download builds a media item clipped from position to position +
 * length. A clip starting at 0 is fetched in one pass; any other start fetches the 0 to moovLength
 * clip first and then the requested clip. activeDownloader holds the inner downloader that is
 * running so cancel and remove can reach it. The canceled flag is checked before each phase, so a
 * cancel between phases stops the next one.
 */
package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.Downloader
import com.naver.exoplayer.preloader.CacheKeys
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

internal class Mp4Downloader(
    private val id: String,
    private val uri: Uri,
    private val moovLength: Long,
    private val position: Long,
    private val length: Long,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor,
) : Downloader {
    /**
     * Atomic so that a cancel from another thread is seen by download. Nothing here ever clears
     * it, so a canceled instance cannot download again.
     */
    val canceled = AtomicBoolean(false)
    var activeDownloader: Downloader? = null

    override fun download(progressListener: Downloader.ProgressListener?) {
        if (canceled.get()) return

        // The end is position + length unless length is Long.MIN_VALUE, which Media3 treats as the
        // end of the source. For example, position 5000 and length 3000 give a clip from 5000 to
        // 8000.
        val mediaItem =
            MediaItem
                .Builder()
                .setMediaId(id)
                .setUri(uri)
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration
                        .Builder()
                        .setStartPositionMs(position)
                        .setEndPositionMs(if (length != Long.MIN_VALUE) position + length else Long.MIN_VALUE)
                        .build(),
                ).setCustomCacheKey(CacheKeys.buildCacheKey(uri, id))
                .build()
        if (position == 0L) {
            val progressiveDownloader = ClippingProgressiveDownloader(mediaItem, cacheDataSourceFactory, executor)
            activeDownloader = progressiveDownloader
            progressiveDownloader.download(progressListener)
        } else {
            // Download the moov part at the head of the file first, then the requested range.
            val moovDownloadMediaItem =
                mediaItem
                    .buildUpon()
                    .setClippingConfiguration(
                        MediaItem.ClippingConfiguration
                            .Builder()
                            .setStartPositionMs(0L)
                            .setEndPositionMs(moovLength)
                            .build(),
                    ).build()
            // Built from mediaItem via buildUpon, so it keeps the same id, URI and custom cache
            // key. Only the clipping differs.
            val moovDownloader = ClippingProgressiveDownloader(moovDownloadMediaItem, cacheDataSourceFactory, executor)
            activeDownloader = moovDownloader
            moovDownloader.download(progressListener)

            if (canceled.get()) return

            val mdatDownloader = ClippingProgressiveDownloader(mediaItem, cacheDataSourceFactory, executor)
            activeDownloader = mdatDownloader
            mdatDownloader.download(progressListener)
            activeDownloader = null
        }
    }

    override fun cancel() {
        canceled.set(true)
        activeDownloader?.cancel()
        activeDownloader = null
    }

    /**
     * Delegates only to the downloader currently held and does nothing when none is held.
     */
    override fun remove() {
        activeDownloader?.remove()
    }
}
