package com.naver.exoplayer.cache

import androidx.media3.common.C
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.ContentMetadataMutations

private const val KEY_PRISM_PREFIX = "prism_"
private const val KEY_LAST_MODIFIED_TIME = "${KEY_PRISM_PREFIX}last_modified_time"

/**
 * Returns last modified time of this source.
 */
internal val ContentMetadata.lastModifiedTime: Long
    get() = get(KEY_LAST_MODIFIED_TIME, C.TIME_UNSET)

/**
 * Sets last modified time of this source.
 */
internal fun ContentMetadataMutations.setLastModifiedTime(lastModifiedTime: Long): ContentMetadataMutations {
    // Zero or a negative time, including C.TIME_UNSET, removes the entry. lastModifiedTime then
    // reads back as C.TIME_UNSET.
    return if (lastModifiedTime <= 0) remove(KEY_LAST_MODIFIED_TIME)
    else set(KEY_LAST_MODIFIED_TIME, lastModifiedTime)
}

/**
 * Removes all underlying files for the given `key`.
 */
fun Cache.removeAllSpans(key: String) {
    val mutations = ContentMetadataMutations()
    // Stored metadata for the key is cleared before its resource is removed.
    mutations.setLastModifiedTime(C.TIME_UNSET)
    mutations.remove(ContentMetadata.KEY_CONTENT_LENGTH)
    mutations.remove(ContentMetadata.KEY_REDIRECTED_URI)
    this.applyContentMetadataMutations(key, mutations)
    this.removeResource(key)
}
