/*
 * Replaces by type: every entry with the same type is removed and the new one is appended last.
 */
@file:JvmName("MetadataProviderKt")

package com.naver.prismplayer.metadata

internal fun MutableList<Metadata>.upsert(metadata: Metadata) {
    removeAll { it.type == metadata.type }
    add(metadata)
}
