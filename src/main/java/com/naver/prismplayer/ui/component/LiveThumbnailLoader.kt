/*
 * Loads live thumbnail bitmaps through Picasso for seek-bar scrubbing and hands each loaded bitmap
 * to successCallback. onProgressChanged turns a seek-bar position into an absolute one. On a
 * non-initial call it also re-anchors, clears pending requests, recomputes the matching window and
 * resizes the cache. It then calls load with an offset in seconds from the live position. load
 * serves from the LRU cache, exactly or from a nearby cached second, and otherwise starts a
 * network request tracked in requestTargets. Changing trackId or calling invalidate clears the
 * cache, and invalidate replays the last progress.
 */
package com.naver.prismplayer.ui.component

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.collection.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class LiveThumbnailLoader(
    private val uiContext: PrismUiContext,
    private val liveThumbnail: LiveThumbnail,
    private val successCallback: (Bitmap) -> Unit
) {
    companion object {
        const val TAG = "LiveThumbnailLoader"
    }

    private val cache = SimpleThumbnailCache()
    /**
     * Pending network targets keyed by second, used to skip duplicate requests and to cancel the
     * rest once one arrives.
     */
    private val requestTargets = ConcurrentHashMap<Int, Target>()

    private var lastPosition: Int = 0
    private var lastSeekBarWidth: Int = 0
    /**
     * Window in seconds for matching a nearby cached thumbnail, recomputed between 2 and 30.
     */
    var touchTimeSecond = 1

    // 절대 시간 (root seekable range 기준)
    var seekInitialPosition = 0L
    private val livePosition: Long
        // millis
        get() = uiContext.player?.livePosition ?: 0L

    var trackId: String? = null
        set(value) {
            // Setting the same track again returns early so the cache survives.
            if (field == value) {
                return
            }
            Logger.d(TAG, "reset: `trackId`=$value")
            field = value

            // reset
            reset()
        }

    /**
     * The track-specific URI is used only for a non-empty trackId matching a player multi-track
     * whose layout is null; otherwise the default URI is used.
     */
    private fun thumbnailUriOf(position: Int): Uri = trackId?.takeIf { it.isNotEmpty() }?.takeIf { trackId ->
        uiContext.player?.multiTracks?.any {
            it.id == trackId && it.layout == null
        } == true
    }?.let { liveThumbnail.toUri(position, it) } ?: liveThumbnail.toUri(position)

    private fun loadTo(position: Int, target: Target, reason: String) {
        // 절대 위치 (라이브)
        if (position < 0) {
            return
        }

        thumbnailUriOf(position).apply {
            Picasso.get().load(this).into(target)
        }
    }

    /**
     * @param seekBarWidth seekbar width 에 따라서 초당 여러개의 썸네일 (미리) 요청
     * @param position TimeMachine theater : 상대시간 (0초 기준), TimeMachine : 절대시간 (root seekable range 기준)
     */
    fun onProgressChanged(seekBarWidth: Int, position: Int, isInitial: Boolean) {
        lastSeekBarWidth = seekBarWidth

        // subtraction for calibration to player timeline
        val playerTimeline = uiContext.player?.duration ?: 0L
        // Example: duration 3,600,000 and maxTimeMachineDuration 1,800,000 give calibration
        // 1,800,000, so position 60,000 becomes 1,860,000; a shorter duration clamps calibration
        // to 0.
        val calibration = (playerTimeline - uiContext.maxTimeMachineDuration).coerceAtLeast(0L)
        val absolutePosition = calibration + position
        lastPosition = absolutePosition.toInt()

        if (!isInitial) {
            // Duration per pixel, converted to seconds and clamped: 3,600,000 over 1,000 px is
            // 3,600 ms, so 3 s. seekBarWidth must be non-zero here.
            this.touchTimeSecond =
                TimeUnit.MILLISECONDS.toSeconds(playerTimeline / seekBarWidth).toInt()
                    .coerceIn(2..30)
            this.seekInitialPosition = absolutePosition

            // reset
            this.requestTargets.clear()

            (playerTimeline.toInt() / touchTimeSecond)
                .takeIf { it > 0 }?.apply {
                    this@LiveThumbnailLoader.cache.resize(this)
                } ?: this.cache.clear()
        }

        val relativeSeek = absolutePosition - this.seekInitialPosition
        // Whole seconds moved since the anchor, truncated toward zero: 2,500 ms gives 2 and -2,500
        // ms gives -2.
        val next = (relativeSeek / 1000L).toInt()

        when {
            next > 0 -> next.coerceAtLeast(next)
            else -> next.coerceAtMost(-next)
        }

        // With livePosition 7,200,000 ms and next 5, second 7205 is requested, searching as a
        // forward move.
        load((livePosition / 1000L + next).toInt(), next > 0)
    }

    fun load(positionSecond: Int, isPositive: Boolean) {
        // On an exact hit the stored target is loaded again, so its onBitmapLoaded fires
        // successCallback without a new request.
        cache[positionSecond]?.let {
            loadTo(positionSecond, it, "cache hit")
            return
        }

        // step : cache first
        cache.positions.find {
            // Forward moves search [p - window, p], backward ones [p, p + window]; with p 100 and
            // window 3 going forward, 97..100 matches, and the first such position in insertion
            // order wins.
            val lower = if (isPositive) positionSecond - this.touchTimeSecond else positionSecond
            val upper = if (isPositive) positionSecond else touchTimeSecond + positionSecond
            it <= upper && lower <= it
        }?.let { resolvePosition ->
            cache[resolvePosition]?.let {
                loadTo(resolvePosition, it, "nearest from cache")
            }
        }

        // A cache-nearest match still falls through to the network unless this second is already
        // pending.
        if (requestTargets.containsKey(positionSecond)) {
            return
        }

        // step : network
        val target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                // do nothing
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                Logger.w(TAG, "onBitmapFailed target uri = ${thumbnailUriOf(positionSecond)}, e = ${e?.message}")
            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                bitmap?.let {
                    cache.add(positionSecond, this)

                    // Only if this second is still pending are all pending targets removed and
                    // cancelled, this one included.
                    if (requestTargets.containsKey(positionSecond)) {
                        requestTargets.forEach(action = {
                            requestTargets.remove(it.key)?.let(Picasso.get()::cancelRequest)
                        })
                    }

                    // The callback runs only for a non-null bitmap; failures are just logged.
                    successCallback.invoke(it)
                }
            }
        }.also {
            requestTargets[positionSecond] = it
        }

        loadTo(positionSecond, target, "request")
    }

    /**
     * Pending requests, the window and the anchor are left as they are.
     */
    fun reset() {
        this.cache.clear()
        lastSeekBarWidth = 0
        lastPosition = 0
    }

    fun invalidate() {
        val position = lastPosition
        val width = lastSeekBarWidth
        reset()
        // A zero width means no progress has been seen since the last reset, so nothing is
        // replayed; the replay is non-initial and re-anchors.
        if (width > 0) {
            onProgressChanged(width, position, false)
        }
    }

    /**
     * Holds 100 entries until resized. positions keeps insertion order for the nearest search and
     * is emptied only by clear, not on eviction.
     */
    inner class SimpleThumbnailCache : LruCache<Int, Target>(100) {
        internal val positions = mutableListOf<Int>()
        fun add(position: Int, target: Target) {
            positions.add(position)
            put(position, target)
        }

        fun clear() {
            positions.clear()
            evictAll()
        }
    }
}
