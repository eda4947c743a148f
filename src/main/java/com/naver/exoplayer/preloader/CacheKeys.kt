/*
 * Builds cache keys from a URI path, optionally tagged with a content id and an HLS media sequence
 * as query parameters. parseId reads that id back.
 */
package com.naver.exoplayer.preloader

import android.net.Uri
import androidx.media3.datasource.DataSpec

object CacheKeys {
    private fun appendId(path: String, id: String): String {
        if (path.isEmpty() || id.isEmpty()) {
            return path
        }
        return appendId(Uri.parse(path), id).toString()
    }

    private fun appendId(uri: Uri, id: String): Uri {
        if (uri == Uri.EMPTY || id.isEmpty()) {
            return uri
        }
        return uri.buildUpon()
            .appendQueryParameter("cache_content_id", id)
            .build()
    }

    private fun appendMediaSequence(path: String, mediaSequence: Long): String {
        if (path.isEmpty() || mediaSequence < 0) {
            return path
        }
        return appendMediaSequence(Uri.parse(path), mediaSequence).toString()
    }

    private fun appendMediaSequence(uri: Uri, mediaSequence: Long): Uri {
        if (uri == Uri.EMPTY || mediaSequence < 0) {
            return uri
        }
        return uri.buildUpon()
            .appendQueryParameter("media_sequence", mediaSequence.toString())
            .build()
    }


    /**
     * A null or empty string gives null without parsing.
     */
    fun parseId(path: String?): String? {
        return if (path.isNullOrEmpty()) null else parseId(Uri.parse(path))
    }

    fun parseId(uri: Uri?): String? {
        return uri?.getQueryParameter("cache_content_id")
    }

    /**
     * A non-empty key already set on the spec takes priority over anything derived from the URI.
     */
    fun buildCacheKey(spec: DataSpec, id: String, mediaSequenceCacheKey: Boolean = false): String {
        return spec.key?.takeIf { it.isNotEmpty() }
            ?: buildCacheKey(spec.uri, id, mediaSequenceCacheKey)
    }


    fun buildCacheKey(uri: Uri, id: String, mediaSequenceCacheKey: Boolean = false): String {
        // The key uses only the path, so the scheme, host and original query are dropped. If there
        // is no path, the whole URI string is used and the id and sequence are ignored.
        var path = uri.path ?: return uri.toString()
        if (id.isNotEmpty()) {
            path = appendId(path, id)
        }
        if (mediaSequenceCacheKey) {
            // A missing or non-numeric parameter becomes -1 and is skipped. A value of 5 appends
            // "&media_sequence=5".
            val mediaSequence = uri.getQueryParameter("__prismplayer__hls_media_sequence")?.toLongOrNull() ?: -1L
            if (mediaSequence >= 0) {
                path = appendMediaSequence(path, mediaSequence)
            }
        }
        return path
    }
}
