/*
 * Rewrites the DataSpec URI through removeQuery using only the non-empty configured keys. If no
 * usable keys remain, or the rewritten URI equals the old one, the same DataSpec instance is
 * returned and no rebuild happens.
 */
package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import com.naver.prismplayer.utils.removeQuery

class UriQueryParameterRemover(private val keys: Set<String>) : ResolvingDataSource.Resolver {
    constructor(vararg keys: String) : this(keys.toSet())

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        if (keys.isEmpty()) return dataSpec

        val keysToRemove = keys.filter { it.isNotEmpty() }
        if (keysToRemove.isEmpty()) return dataSpec

        val uri = dataSpec.uri
        val newUri = uri.removeQuery(*keysToRemove.toTypedArray())
        return if (newUri == uri) {
            dataSpec
        } else {
            dataSpec.buildUpon()
                .setUri(newUri)
                .build()

        }
    }
}
