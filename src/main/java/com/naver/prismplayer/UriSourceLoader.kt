/*
 * Builds a Media straight from a UriSource: one audio-only or video stream from its url, metadata
 * with the source id as both id and contentId, and a cover image when the URL is nonempty. Live
 * media, or sources with useManifestPreLoader set, are returned through media.loadManifest(). All
 * other sources are emitted immediately, and non-UriSources go to notSupported().
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.audioStreamOf
import com.naver.prismplayer.utils.singleStreamSetsOf
import com.naver.prismplayer.utils.videoStreamOf
import android.net.Uri

import io.reactivex.Single

internal class UriSourceLoader : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        return if (source is UriSource) {
            // A single ContentProtection becomes a one-element list, and null stays null.
            val drm = source.contentProtection?.let { listOf(it) }
            val singleStreamSet = singleStreamSetsOf(
                    source.run {
                        if (audioOnly) {
                            audioStreamOf(url = url, isLowLatency = lowLatency, contentProtections = drm)
                        } else {
                            videoStreamOf(url = url, resolution = resolution, isLowLatency = lowLatency, contentProtections = drm)
                        }
                    })
            val initialPosition = source.initialPosition
            val dimension = source.dimension
            val meta = MediaMeta(
                    id = source.id,
                    contentId = source.id,
                    title = source.title,
                    description = source.description,
                    isTimeMachine = if (source.isLive) source.timeMachine else false
            )
            val media = Media(mediaStreamSets = singleStreamSet,
                    mediaMeta = meta,
                    mediaResource = MediaResource(coverImage = source.coverUrl.takeIf { it?.isNotEmpty() == true }?.let { Uri.parse(it) }),
                    isLive = source.isLive,
                    initialPositionMs = initialPosition,
                    mediaDimension = dimension)
            if (media.isLive || source.useManifestPreLoader) {
                media.loadManifest()
            } else Single.just(media)
        } else notSupported()
    }
}
