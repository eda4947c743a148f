/*
 * Loads live-stream seek thumbnails through Picasso and hands each decoded bitmap to
 * successCallback. updateForSeek turns a seek-bar drag into a target second: it sets the thumbnail
 * spacing, resets state, and adds the drag offset to the player's live position before calling
 * loadThumbnail. loadThumbnail reuses an LRU-cached Target for that second or a neighbouring one,
 * then starts a new request unless one for that second is already in targetMap. On success a
 * Target moves into the cache and the other pending requests are cancelled, so mostly the newest
 * seek position ends up shown.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.collection.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

internal class LiveThumbnailLoader(private val uiContext: PrismUiContext,
                                   private val liveThumbnail: LiveThumbnail,
                                   private val successCallback: (Bitmap) -> Unit) {
    
    companion object {
        const val TAG = "LiveThumbnailLoader"
    }

    private val thumbnailCache = SimpleThumbnailCache()
    private val targetMap = ConcurrentHashMap<Int, Target>()
    
    var basePosition = 0L
    var interval = 1

    private fun getCurrentLivePosition(): Long = uiContext.player?.livePosition ?: 0
    
    /**
     * Entries map a second to the Target that loaded it; keys records every second put, in
     * insertion order, and clear() empties both together.
     */
    inner class SimpleThumbnailCache : LruCache<Int, Target>(100) {
        val keys = ArrayList<Int>()
        fun putThumbnail(intervalInSec: Int, target: Target) {
            keys.add(intervalInSec)
            put(intervalInSec, target)
        }
        fun clear() {
            keys.clear()
            evictAll()
        }
    }

    fun updateForSeek(seekBarWidth: Int, dragProgress: Int, force: Boolean) {
        if (!force) {
            (uiContext.player?.duration ?: 0L).let {
                if (it <= 0) return

                // Player duration in milliseconds per seek-bar pixel, in whole seconds, clamped to
                // 2..30; for example, 3,600,000 ms over 1000 px is 3600 ms, so 3 s.
                interval = TimeUnit.MILLISECONDS.toSeconds(it / seekBarWidth).toInt().coerceIn(2, 30)
                basePosition = dragProgress.toLong()
                targetMap.clear()
                thumbnailCache.resize(it.toInt() / interval)
            }
        }

        // Drag offset from basePosition, truncated to whole seconds; for example, drag 65,500 and
        // base 5,000 give 60.
        val gapTimeInSec = ((dragProgress - basePosition) / 1000).toInt()
        if (gapTimeInSec > 0) gapTimeInSec.coerceAtLeast(gapTimeInSec) else gapTimeInSec.coerceAtMost(-gapTimeInSec)
        val currentLivePositionInSec = getCurrentLivePosition() / 1000
        // Live position in seconds plus the offset; a positive offset counts as seeking forward.
        val seekTimeInSec = (currentLivePositionInSec + gapTimeInSec).toInt()

        loadThumbnail(seekTimeInSec, gapTimeInSec > 0)
    }

    fun loadThumbnail(intervalInSec: Int, goingForward: Boolean) {
        // The exact second was already loaded, so the request goes into the cached Target again.
        thumbnailCache.get(intervalInSec)?.let {
            Picasso.get().load(liveThumbnail.toUri(intervalInSec)).into(it)
            return
        }

        // Reuse a cached neighbouring target within one interval in the seek direction
        thumbnailCache.keys.firstOrNull {
            val target = if (goingForward) intervalInSec else intervalInSec + interval
            val criteria = if (goingForward) intervalInSec - interval else intervalInSec
            // Forward seeks match keys in [second - interval, second]; backward seeks match
            // [second, second + interval], for example 100..105 when interval is 5.
            it in criteria..target
        }?.let {
            thumbnailCache.get(it)?.let { target ->
                Picasso.get().load(liveThumbnail.toUri(intervalInSec)).into(target)
            }
        }

        // A request for this second is still pending, so no duplicate is started.
        if (targetMap.containsKey(intervalInSec)) return

        object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                bitmap?.let {
                    thumbnailCache.putThumbnail(intervalInSec, this)
                    // Only if this second was still pending are all pending targets removed and
                    // cancelled, which drops older in-flight seeks.
                    if (targetMap.containsKey(intervalInSec)) {
                        targetMap.entries.forEach {
                            targetMap.remove(it.key)?.let { target ->
                                Picasso.get().cancelRequest(target)
                            }
                        }
                    }

                    successCallback(bitmap)
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                Logger.w(TAG, "onBitmapFailed target uri = ${liveThumbnail.toUri(intervalInSec)}, e = ${e?.message}")
                ShoppingLiveViewerLogger.e(TAG, "onBitmapFailed target uri = ${liveThumbnail.toUri(intervalInSec)}, e = ${e?.message}", throwable = e)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
        }.apply {
            // Registers the Target so the code keeps a reference to it while its request is
            // pending.
            targetMap[intervalInSec] = this
            Picasso.get().load(liveThumbnail.toUri(intervalInSec)).into(this)
        }
    }

    fun clearCache() {
        thumbnailCache.clear()
    }
}
