/*
 * Decorates another Loader so that a title, description or cover image set on the Source overrides
 * the one in the loaded Media. Empty strings count as unset. Results for a MediaOverrideSource are
 * passed through untouched.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.takeIfNotEmpty
import com.naver.prismplayer.utils.toUri

import io.reactivex.Single

class SourceMetaLoader(
    private val baseLoader: Loader
) : Loader {

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        // Both branches delegate the same way; only the other branch maps the result.
        if (source is MediaOverrideSource) {
            return baseLoader.load(source, param)
        } else {
            // For example, a source title "" with a media title "A" keeps "A", while a source
            // title "B" yields "B". A non-empty coverUrl is parsed with toUri and replaces the
            // media's cover.
            return baseLoader.load(source, param)
                .map { media ->
                    val coverUri = source.coverUrl
                        ?.takeIfNotEmpty()
                        ?.toUri()
                        ?: media.mediaResource.coverImage

                    val title = source.title
                        ?.takeIfNotEmpty()
                        ?: media.mediaMeta.title

                    val description = source.description
                        ?.takeIfNotEmpty()
                        ?: media.mediaMeta.description

                    // The copies keep every other field of mediaResource and mediaMeta.
                    media.buildUpon()
                        .mediaResource(media.mediaResource.copy(coverImage = coverUri))
                        .mediaMeta(media.mediaMeta.copy(title = title, description = description))
                        .build()

                }
        }
    }
}
