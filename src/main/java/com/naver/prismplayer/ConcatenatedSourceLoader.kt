/*
 * Loads every child of a ConcatenatedSource through the base loader and rejects any other source
 * type. It then merges the results into the first media, whose concatenatedMedia holds all of
 * them, keeping only the video resolutions that every media shares.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.utils.io
import io.reactivex.Single

class ConcatenatedSourceLoader(
    private val baseLoader: Loader
) : Loader {

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        return when (source) {
            is ConcatenatedSource -> {
                val mediaSources = source.sources.map { baseLoader.load(it, param).io() }
                // zip emits once every child load succeeds, and fails if any one fails.
                Single.zip(mediaSources, ::mergeMedia)
            }
            else -> Loader.notSupported()
        }
    }

    companion object {
        private fun mergeMedia(response: Array<Any>): Media {
            // zip hands results over as Array<Any> in source order, so the cast expects each load
            // to yield a Media.
            var medias = response.toList() as List<Media>
            val videoTrackCount = mutableSetOf<Int>()
            var startVideoTrackCount = 0

            // Keep only the video resolutions that every media provides
            medias.forEach {
                val resolutions = it.mediaStreams.mapNotNull {
                    (it.track as? VideoTrack)?.resolution
                }
                // The first media seeds the set and records its resolution count; each later media
                // narrows the set by intersection.
                if (videoTrackCount.isEmpty()) {
                    startVideoTrackCount = resolutions.size
                    videoTrackCount.addAll(resolutions)
                } else {
                    videoTrackCount.retainAll(resolutions.toSet())
                }
            }

            // Example: resolutions 360, 720, 1080 then 360, 720 leave {360, 720}, size 2 against
            // 3, so every media is filtered to those. Streams without a VideoTrack map to -1 and
            // are dropped, and ad requests are cleared.
            if (startVideoTrackCount != videoTrackCount.size) {
                medias = medias.map {
                    it.buildUpon().mediaStreamSets(it.mediaStreamSets.map {
                        it.copy(mediaStreams = it.mediaStreams.filter {
                            videoTrackCount.contains((it.track as? VideoTrack)?.resolution ?: -1)
                        })
                    }).mediaAdRequest(null).build()
                }
            }


            return medias[0].buildUpon().concatenatedMedia(medias).build()
        }
    }
}
