/*
 * Loads media through a base loader, but only for OptionalAdSource inputs, then rewrites the
 * resulting ad request from the wrapper's options.
 */
package com.naver.prismplayer

import io.reactivex.Single

class OptionalAdSourceLoader(private val baseLoader: Loader) : Loader {

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (source !is OptionalAdSource) {
            return Loader.notSupported()
        }
        return baseLoader.load(source.source, param).map { media ->
            when {
                // skipAd is checked first, so it overrides any snapshot and clears the ad request.
                source.skipAd -> media.buildUpon().mediaAdRequest(null).build()
                source.snapshot?.adInfo != null -> {
                    val snapshot = source.snapshot
                    val mediaAdRequest = media.mediaAdRequest
                    // With no ad request, or an empty one, there is nothing to resume, so the
                    // media passes through unchanged.
                    if (mediaAdRequest == null || mediaAdRequest.isEmpty) {
                        return@map media
                    }
                    // Resumes at the snapshot position only if an ad was playing; otherwise the
                    // position is 0 ms.
                    val newMediaAdRequest = mediaAdRequest.copy(
                            adResponse = null,
                            initialAdPositionMs = if (snapshot.isPlayingAd) snapshot.position else 0L,
                            adInfo = snapshot.adInfo)
                    media.buildUpon().mediaAdRequest(newMediaAdRequest).build()
                }
                else -> media
            }
        }
    }
}
