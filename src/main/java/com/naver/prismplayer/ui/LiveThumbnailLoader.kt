/*
 * Loads a live thumbnail image for a playback position. It picks the media's thumbnail with the
 * largest size hint, builds that thumbnail's URL from the position in whole seconds, and serves
 * repeated URLs from an LRU cache. Android's LruCache counts entries by default, so the cache
 * holds up to 100 bitmaps. The cache is emptied whenever the chosen thumbnail changes, so cached
 * bitmaps always come from the current thumbnail source.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.util.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import java.util.concurrent.TimeUnit

class LiveThumbnailLoader(imageLoader: ImageLoader) : ThumbnailLoader(imageLoader) {
    companion object {
        private const val CACHE_SIZE = 100
    }

    private var liveThumbnail: LiveThumbnail? = null
    private val cache = LruCache<String, Bitmap>(CACHE_SIZE)

    /**
     * Choosing an equal thumbnail keeps the cache. A different one, including null, clears it.
     */
    private fun setLiveThumbnail(value: LiveThumbnail?) {
        if (this.liveThumbnail == value) {
            return
        }
        this.liveThumbnail = value
        reset()
    }

    override fun load(media: Media, position: Long, callback: (Bitmap, Exception?) -> Unit) {
        // Pick the thumbnail with the largest size hint (first one wins on ties)
        val liveThumbnail: LiveThumbnail? = media.mediaResource.liveThumbnails
                .fold(null as LiveThumbnail?) { max, thumbnail ->
                    when {
                        max == null || max.sizeHint < thumbnail.sizeHint -> thumbnail
                        else -> max
                    }
                }

        setLiveThumbnail(liveThumbnail)

        // This truncates, so 12,999 ms becomes 12 s, and positions within the same second share
        // one URL and one cache entry.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
        val thumbnailUrl = this.liveThumbnail?.toUri(seconds)?.toString() ?: ""
        val cacheItem = cache[thumbnailUrl]
        if (cacheItem != null) {
            callback(cacheItem, null)
            return
        }

        getImageLoader().loadImage(thumbnailUrl) { bitmap, error ->
            if (error == null) {
                // When full, the least recently used entry is evicted.
                cache.put(thumbnailUrl, bitmap)
            }
            callback(bitmap, error)
        }
    }

    private fun reset() {
        cache.evictAll()
    }
}
