/*
 * Rewrites segment URIs for the currently selected track: a request whose last path segment ends
 * in .ts or .m4v has every match of the template regex in its full URI replaced by the track id.
 */
package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import com.naver.prismplayer.utils.toUri
import java.util.regex.Pattern

internal class MultiTrackInterceptor(
    template: String,
    private val getTrackId: () -> String?,
) : ResolvingDataSource.Resolver {
    /**
     * An invalid regex gives null, and the resolver then passes every spec through unchanged.
     */
    private val pattern = runCatching {
        Pattern.compile(template, Pattern.CASE_INSENSITIVE)
    }.getOrNull()

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val p = pattern ?: return dataSpec
        // Read on each request, so a track change applies from the next segment.
        val trackId = getTrackId() ?: return dataSpec
        val uri = dataSpec.uri ?: return dataSpec
        val key = uri.lastPathSegment ?: return dataSpec
        if (!key.endsWith(".ts", ignoreCase = true) && !key.endsWith(".m4v", ignoreCase = true)) {
            return dataSpec
        }
        // Matcher.replaceAll treats $ and backslash in the track id as group references.
        val replace = p.matcher(uri.toString()).replaceAll(trackId)
        return dataSpec.withUri(replace.toUri())
    }
}
