/*
 * Tracks cached spans and picks which to evict so the cache stays under a global byte cap and a
 * per-media cap. Each span the cache reports goes into one time-ordered set and, when its key
 * yields an id, into a CacheGroup for that id, while a running byte total is kept. Adding a span
 * or starting a file calls evictCache. evictCache first trims the oldest spans from groups over
 * their own cap, then the oldest spans overall, and holds back a group's manifest spans while that
 * group still has other data.
 */
package com.naver.exoplayer.preloader

import android.util.ArrayMap
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.CacheSpan
import com.naver.prismplayer.logger.Logger
import java.util.Comparator
import java.util.LinkedList
import java.util.TreeSet

/**
 * maxBytesPerMedia defaults to a tenth of maxBytes but never less than 5 MiB: 200 MiB gives 20
 * MiB, and 20 MiB gives 5 MiB.
 */
@OptIn(UnstableApi::class)
class FastLoadCacheEvictor @JvmOverloads constructor(
    private val maxBytes: Long,
    private val maxBytesPerMedia: Long = maxOf(maxBytes / 10, 5 * 1024 * 1024L),
    private val onCacheInitialized: (() -> Unit)? = null
) : CacheEvictor {

    /**
     * Orders spans by oldest touch first, so both eviction passes visit the least recently used
     * spans first.
     */
    private val spanTree = TreeSet<CacheSpan>(AccessTimeComparator)

    /**
     * Keeps one group per parsed id, created on demand. Spans whose key yields no id live only in
     * spanTree.
     */
    private val groupMap = ArrayMap<String, CacheGroup>()

    private var currentSize = 0L

    private val garbages = LinkedList<CacheSpan>()

    override fun onCacheInitialized() {
        Logger.d(TAG, "[onCacheInitialized]")
        onCacheInitialized?.invoke()
    }

    /**
     * Runs eviction as if maxLength more bytes were already stored. With maxBytes 100, currentSize
     * 98 and maxLength 5 the projected total is 103, so at least 3 bytes are picked.
     */
    override fun onStartFile(cache: Cache, key: String, position: Long, maxLength: Long) {
        Logger.v(TAG, "[onStartFile] key: $key, position: $position, maxLength: $maxLength")
        evictCache(cache, maxLength)
    }

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
        spanTree.add(span)

        val id = CacheKeys.parseId(span.key)
        if (id != null) {
            var group = groupMap[id]
            if (group == null) {
                group = CacheGroup(maxBytesPerMedia).also {
                    groupMap[id] = it
                }
            }
            group.add(span)
        }

        currentSize += span.length
        // Passes zero extra space, so this trims only if the new span itself pushed the total past
        // maxBytes.
        evictCache(cache, 0L)
    }

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        val id = CacheKeys.parseId(span.key)
        if (id != null) {
            groupMap[id]?.remove(span)
        }

        spanTree.remove(span)
        currentSize -= span.length
    }

    /**
     * Re-inserting the span moves it to its new timestamp slot in spanTree. The add step may also
     * evict.
     */
    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        onSpanRemoved(cache, oldSpan)
        onSpanAdded(cache, newSpan)
    }

    override fun requiresCacheSpanTouches(): Boolean {
        return true
    }

    private fun getCacheGroup(span: CacheSpan): CacheGroup? {
        val id = CacheKeys.parseId(span.key) ?: return null
        return groupMap[id]
    }

    /**
     * Works on a local projected total that drops per chosen span, so each pass stops once enough
     * is picked. The field changes only through onSpanRemoved.
     */
    private fun evictCache(cache: Cache, requiredSpace: Long) {
        var currentSize = currentSize + requiredSpace
        if (currentSize <= maxBytes) {
            return
        }

        // pass 1. MaxBytesPerMedia (LEAST_RECENT)
        val iterator = spanTree.iterator()
        while (iterator.hasNext() && currentSize > maxBytes) {
            val span = iterator.next()
            val group = getCacheGroup(span)
            // Pass 1 takes only spans from groups at or above maxBytesPerMedia, so over-cap media
            // give up space first.
            if (group != null && group.isFull() && group.isEvictable(span)) {
                garbages.add(span)
                currentSize -= span.length
            }
        }
        // Removal waits until the iteration ends because removeSpan reports back to onSpanRemoved,
        // which edits spanTree. A failed removal is swallowed and the loop goes on.
        while (!garbages.isEmpty()) {
            runCatching {
                cache.removeSpan(garbages.poll())
            }
        }

        // pass 2. MaxBytes (LEAST_RECENT)
        val iterator2 = spanTree.iterator()
        // Pass 2 continues from pass 1's total and takes any span, oldest first. It spares a
        // manifest span only while that span's group still holds other spans.
        while (iterator2.hasNext() && currentSize > maxBytes) {
            val span = iterator2.next()
            var evictable = true
            if (span.isManifest) {
                val group = getCacheGroup(span)
                if (group != null) {
                    evictable = group.isEvictable(span)
                }
            }
            if (evictable) {
                garbages.add(span)
                currentSize -= span.length
            }
        }
        while (!garbages.isEmpty()) {
            runCatching {
                cache.removeSpan(garbages.poll())
            }
        }
        return
    }

    private class CacheGroup(private val maxBytes: Long) {

        private val spans = TreeSet<CacheSpan>()

        private val manifestSpans = LinkedList<CacheSpan>()

        private var currentSize = 0L

        /**
         * Stays null until a span with a known extension arrives, then is fixed by that span.
         */
        @Volatile
        private var isProgressive: Boolean? = null

        fun isFull(): Boolean {
            return currentSize >= maxBytes
        }

        fun add(span: CacheSpan) {
            currentSize += span.length
            spans.add(span)

            // While the group is undecided, spans with other extensions return here. Their bytes
            // are counted, but they are never listed as manifests.
            if (isProgressive == null) {
                when (span.extension) {
                    "ts" -> isProgressive = false
                    "mp4" -> isProgressive = true
                    "mpd" -> isProgressive = false
                    "m3u8" -> isProgressive = false
                    else -> return // do nothing
                }
            }

            // In a progressive mp4 group the span at position 0 counts as the manifest. Otherwise
            // isManifest decides.
            if (isProgressive == true) {
                if (span.position == 0L) {
                    manifestSpans.add(span)
                }
            } else if (span.isManifest) {
                manifestSpans.add(span)
            }
        }

        fun remove(span: CacheSpan) {
            currentSize -= span.length
            spans.remove(span)
            manifestSpans.remove(span)
        }

        // Manifest spans are only evictable once the group holds nothing else.
        fun isEvictable(span: CacheSpan): Boolean {
            // Two manifest spans plus three segments give 2 >= 5, which is false, so the manifests
            // stay.
            return !manifestSpans.contains(span) || manifestSpans.size >= spans.size
        }
    }

    private object AccessTimeComparator : Comparator<CacheSpan> {
        override fun compare(lhs: CacheSpan, rhs: CacheSpan): Int {
            // Ties fall back to CacheSpan's own ordering, so the TreeSet does not merge distinct
            // spans touched at the same moment.
            return if (lhs.lastTouchTimestamp == rhs.lastTouchTimestamp) {
                lhs.compareTo(rhs)
            } else {
                lhs.lastTouchTimestamp.compareTo(rhs.lastTouchTimestamp)
            }
        }
    }

    companion object {

        private const val TAG = "PreLoader.FastLoadCacheEvictor"

        private const val DEBUG = false

    }

}
