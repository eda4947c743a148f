/*
 * Builds the download plan for an HLS stream so that only the clipped time range of each media
 * playlist is fetched into the cache. `create` turns a `DownloadSource` into a `MediaItem` that
 * carries the clip window and the cache-key flag. `SegmentDownloader` then calls `getSegments`
 * with the parsed playlist. `getSegments` resolves every media playlist, turns its encryption
 * keys, initialization segments and media segments into `Segment` entries through `addSegment`,
 * and trims each playlist's list with `applyClipping`. Every request gets its cache key from
 * `CacheKeys.buildCacheKey`, using the media id and the `mediaSequenceCacheKey` flag.
 */
package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.UriUtil
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.offline.SegmentDownloader
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.exoplayer.preloader.DownloadSource
import com.naver.exoplayer.preloader.DownloadTaskExecutor
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executor

@OptIn(UnstableApi::class)
class ClippingHlsDownloader private constructor(
    private val mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    executor: Executor
) : SegmentDownloader<HlsPlaylist>(mediaItem, HlsPlaylistParser(), cacheDataSourceFactory, executor, DEFAULT_MAX_MERGED_SEGMENT_START_TIME_DIFF_MS) {

    /**
     * Reads the flag from the request metadata extras and falls back to false when the item has no
     * extras bundle. `create` always puts the flag into those extras.
     */
    private val mediaSequenceCacheKey: Boolean =
        mediaItem.requestMetadata.extras?.getBoolean(
            EXTRA_MEDIA_SEQUENCE_CACHE_KEY, false
        ) ?: false

    /**
     * Requests the whole resource from byte 0 with an unset length and allows gzip. It is used for
     * playlists and encryption keys, whose cache key comes from the URI, the media id and the
     * flag.
     */
    private fun getCompressibleDataSpecWithCacheKey(uri: Uri): DataSpec {
        val key = CacheKeys.buildCacheKey(uri, mediaItem.mediaId, mediaSequenceCacheKey)
        return DataSpec.Builder()
            .setUri(uri)
            .setPosition(0)
            .setLength(C.LENGTH_UNSET.toLong())
            .setKey(key)
            .setFlags(DataSpec.FLAG_ALLOW_GZIP)
            .build()
    }

    /**
     * Each media playlist contributes its own list, which is clipped on its own and then appended.
     * So a multivariant playlist yields one clipped block per variant or rendition, in the order
     * of `mediaPlaylistUrls`.
     */
    override fun getSegments(
        dataSource: DataSource,
        playlist: HlsPlaylist,
        removing: Boolean
    ): List<Segment> {
        val mediaPlaylistDataSpecs = ArrayList<DataSpec>()
        // A multivariant playlist only lists media playlist URLs. A media playlist given directly
        // is addressed by its own `baseUri`.
        if (playlist is HlsMultivariantPlaylist) {
            val playlistUrls = playlist.mediaPlaylistUrls
            addMediaPlaylistDataSpecs(playlistUrls, mediaPlaylistDataSpecs)
        } else {
            val uri = Uri.parse(playlist.baseUri)
            mediaPlaylistDataSpecs.add(getCompressibleDataSpecWithCacheKey(uri))
        }
        val segments = ArrayList<Segment>()
        // Shared across all media playlists, so a key URI used by several renditions is added only
        // once, with the start time of its first use.
        val encryptionKeyUris = HashSet<Uri>()
        for (mediaPlaylistDataSpec in mediaPlaylistDataSpecs) {
            val playlistSegments = ArrayList<Segment>()
            // The media playlist itself is the first entry, at time 0. It is kept by
            // `applyClipping` unless its path ends in ".ts", so it is cached or removed along with
            // the segments.
            playlistSegments.add(Segment(0, mediaPlaylistDataSpec))
            try {
                val mediaPlaylist = getManifest(dataSource, mediaPlaylistDataSpec, removing) as HlsMediaPlaylist
                var lastInitSegment: HlsMediaPlaylist.Segment? = null
                for (segment in mediaPlaylist.segments) {
                    val initSegment = segment.initializationSegment
                    // Consecutive segments that share an equal initialization segment add it only
                    // once. When it changes, the new one is added before the segment that uses it.
                    if (initSegment != null && initSegment != lastInitSegment) {
                        addSegment(mediaPlaylist, initSegment, encryptionKeyUris, playlistSegments)
                        lastInitSegment = initSegment
                    }
                    addSegment(mediaPlaylist, segment, encryptionKeyUris, playlistSegments)
                }
            } catch (e: IOException) {
                // During removal a playlist that can no longer be loaded is not an error. Its own
                // entry is still returned, so the cached playlist gets removed.
                if (!removing) {
                    throw e
                }
            }
            segments.addAll(applyClipping(playlistSegments))
        }
        return segments
    }

    /**
     * Only entries whose URI path ends in ".ts" (case-insensitive) are filtered by time. Entries
     * with no path, playlists, keys and non-".ts" initialization segments pass through while the
     * loop runs. Once the clip end is reached the method returns early, so any later entry of any
     * kind is dropped.
     */
    private fun applyClipping(segments: List<Segment>): List<Segment> {
        val clippingStartPositionUs = Util.msToUs(mediaItem.clippingConfiguration.startPositionMs)
        val clippingStartMs = mediaItem.clippingConfiguration.startPositionMs
        val clippingEndMs = mediaItem.clippingConfiguration.endPositionMs
        // An open-ended clip is marked with `C.INDEX_UNSET` (-1). It is checked before the end
        // test, so the -1000 µs derived from it is never used as a real duration.
        val clippingDuration = if (clippingEndMs == C.TIME_END_OF_SOURCE) {
            C.INDEX_UNSET.toLong()
        } else {
            clippingEndMs - clippingStartMs
        }
        val clippingDurationUs = Util.msToUs(clippingDuration)
        var firstSegmentMatched = false
        var previousTsSegment: Segment? = null
        val clippedSegments = mutableListOf<Segment>()
        for (i in segments.indices) {
            val segment = segments[i]
            val fileName = segment.dataSpec.uri.path
            if (fileName == null) {
                clippedSegments.add(segment)
                continue
            }
            val fileNameLower = fileName.lowercase(Locale.US)
            if (!fileNameLower.endsWith(".ts")) {
                clippedSegments.add(segment)
                continue
            }
            if (!firstSegmentMatched) {
                // The first ".ts" segment starting strictly after the clip start is taken together
                // with the ".ts" segment just before it, which holds the start. With a start of 10 s and
                // segments at 0, 6 and 12 s, the 6 s and 12 s entries are kept.
                if (clippingStartPositionUs < segment.startTimeUs) {
                    if (previousTsSegment != null) {
                        clippedSegments.add(previousTsSegment)
                    }
                    clippedSegments.add(segment)
                    firstSegmentMatched = true
                } else {
                    previousTsSegment = segment
                }
            } else if (clippingDuration == C.INDEX_UNSET.toLong() || clippingStartPositionUs + clippingDurationUs > segment.startTimeUs) {
                // Kept while the segment starts before the clip end. With start 10 s and end 20 s,
                // a segment at 18 s is kept because 10 + 10 = 20 > 18.
                clippedSegments.add(segment)
            } else {
                // The first ".ts" segment starting at or after the clip end stops the scan. In the
                // example above, a segment at 24 s returns the list without it or anything after
                // it.
                return clippedSegments
            }
        }
        // If no ".ts" segment starts after the clip start, the last one seen still holds the start
        // and is appended at the end. For example, a start of 10 s with segments at 0 and 6 s
        // keeps the 6 s segment.
        if (!firstSegmentMatched && previousTsSegment != null) {
            clippedSegments.add(previousTsSegment)
        }
        return clippedSegments
    }

    private fun addMediaPlaylistDataSpecs(mediaPlaylistUrls: List<Uri>, out: MutableList<DataSpec>) {
        val count = mediaPlaylistUrls.size
        for (i in 0 until count) {
            out.add(getCompressibleDataSpecWithCacheKey(mediaPlaylistUrls[i]))
        }
    }

    private fun addSegment(
        mediaPlaylist: HlsMediaPlaylist,
        segment: HlsMediaPlaylist.Segment,
        seenEncryptionKeyUris: HashSet<Uri>,
        out: MutableList<Segment>
    ) {
        val baseUri = mediaPlaylist.baseUri
        // Start times are absolute: the playlist start plus the segment's offset. `applyClipping`
        // compares these against the clip start in microseconds.
        val segmentStartTimeUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs
        val encryptionKeyUri = segment.fullSegmentEncryptionKeyUri
        if (encryptionKeyUri != null) {
            val keyUri = UriUtil.resolveToUri(baseUri, encryptionKeyUri)
            // `HashSet.add` returns false for a URI already seen, so a key is requested only once.
            // It is placed before the first segment that needs it.
            if (seenEncryptionKeyUris.add(keyUri)) {
                out.add(Segment(segmentStartTimeUs, getCompressibleDataSpecWithCacheKey(keyUri)))
            }
        }
        val segmentUri = UriUtil.resolveToUri(baseUri, segment.url)
        // Unlike playlists and keys, a media segment keeps the playlist's byte range and is not
        // flagged for gzip.
        val segmentDataSpec = DataSpec.Builder()
            .setUri(segmentUri)
            .setPosition(segment.byteRangeOffset)
            .setLength(segment.byteRangeLength)
            .setKey(CacheKeys.buildCacheKey(segmentUri, mediaItem.mediaId, mediaSequenceCacheKey))
            .build()
        out.add(Segment(segmentStartTimeUs, segmentDataSpec))
    }

    companion object {
        const val EXTRA_MEDIA_SEQUENCE_CACHE_KEY = "EXTRA_MEDIA_SEQUENCE_CACHE_KEY"

        fun create(
            source: DownloadSource,
            executor: Executor = DownloadTaskExecutor.segmentDownloadExecutor
        ): ClippingHlsDownloader {
            val mediaItem = MediaItem.Builder()
                .setMediaId(source.id)
                .setUri(source.uri)
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(source.position)
                        .setEndPositionMs(if (source.duration == C.TIME_END_OF_SOURCE) C.TIME_END_OF_SOURCE else source.position + source.duration)
                        .build()
                )
                .setRequestMetadata(
                    MediaItem.RequestMetadata.Builder()
                        .setExtras(Bundle().apply {
                            putBoolean(EXTRA_MEDIA_SEQUENCE_CACHE_KEY, source.mediaSequenceCacheKey)
                        }).build()
                )
                .build()
            // The constructor is private, so this factory is the only place that builds an
            // instance. That ensures the extras and the clip window are always set.
            return ClippingHlsDownloader(mediaItem, source.cacheDataSourceFactory, executor)
        }
    }
}
