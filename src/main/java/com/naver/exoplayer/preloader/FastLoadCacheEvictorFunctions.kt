/*
 * Derives a span's file extension from its cache key and classifies manifest spans, which the
 * evictor uses to type media groups and spare manifests.
 */
@file:JvmName("FastLoadCacheEvictorKt")

package com.naver.exoplayer.preloader

import androidx.media3.datasource.cache.CacheSpan
import com.naver.prismplayer.utils.lowerCase
import com.naver.prismplayer.utils.toUri

private const val EXT_M3U8 = "m3u8"
private const val EXT_MP4 = "mp4"
private const val EXT_MPD = "mpd"
private const val EXT_TS = "ts"

internal val CacheSpan.extension: String
    get() {
        val lastPathSegment = key.toUri().lastPathSegment
        if (lastPathSegment != null) {
            val extLoc = lastPathSegment.lastIndexOf('.')
            // With no dot the extension is empty. For the segment "seg12.TS" the extension is "TS"
            // after the dot, passed through lowerCase.
            val extension = if (extLoc < 0) {
                ""
            } else {
                lastPathSegment.substring(extLoc + 1).lowerCase()
            }
            return extension
        }
        return ""
    }

internal val CacheSpan.isManifest: Boolean
    get() {
        // mpd and m3u8 spans are always manifests, and mp4 spans only at position 0. Other
        // extensions, including an empty one, never are.
        return when (extension) {
            EXT_MP4 -> position == 0L
            EXT_MPD -> true
            EXT_M3U8 -> true
            else -> false
        }
    }

private fun CacheSpan?.toInfoString(): String {
    if (this == null) {
        return "null"
    }
    return "@$position/$length $key"
}
