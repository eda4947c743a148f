/*
 * Turns a StreamSource into Media straight from its fields, reading the position, dimension and
 * live flag back from extras. Any other Source gets Loader.notSupported. Live media continue to
 * loadManifest, while others complete at once with Single.just.
 */
package com.naver.prismplayer

import android.net.Uri

import io.reactivex.Single

class StreamSourceLoader : Loader {

    override fun load(source: Source, param: Loader.Parameter): Single<Media> =
        when (source) {
            is StreamSource -> {
                val initialPosition = source.initialPosition

                val mediaStreamSets = source.mediaStreamSets.toList()
                val mediaDimension = source.dimension
                // Time machine is reported only for live sources. For example, timeMachine true
                // with isLive false gives false. The id fills both id and contentId.
                val mediaMeta = MediaMeta(
                    id = source.id,
                    contentId = source.id,
                    isTimeMachine = source.isLive && source.timeMachine,
                    title = source.title,
                    description = source.description
                )
                // A null or empty coverUrl yields no cover image.
                val mediaResource = MediaResource(
                    coverImage = source.coverUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
                )

                Media(
                    mediaStreamSets = mediaStreamSets,
                    mediaMeta = mediaMeta,
                    mediaResource = mediaResource,
                    mediaDimension = mediaDimension,
                    isLive = source.isLive,
                    initialPositionMs = initialPosition
                ).let {
                    // isLive is read from extras at load time, so a value set after construction
                    // overrides the constructor's live argument.
                    if (source.isLive) {
                        it.loadManifest()
                    } else {
                        Single.just(it)
                    }
                }
            }
            else -> Loader.notSupported()
        }
}
