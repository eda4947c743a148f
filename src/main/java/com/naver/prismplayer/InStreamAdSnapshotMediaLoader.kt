/*
 * Wraps an ad composite loader and delegates everything to it, but rewrites the loaded media's ad
 * request from a playback snapshot. Until adCompleted is set, a snapshot with ad info replaces the
 * request with one that keeps the ad system and unit params, clears two fields, and carries the
 * snapshot's ad info and a start position.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.Snapshot
import io.reactivex.Single

class InStreamAdSnapshotMediaLoader @JvmOverloads constructor(
    private val adCompositeMediaLoader: AdCompositeMediaLoader,
    override var snapshot: Snapshot? = null
) : AdSnapshotMediaLoader, AdCompositeMediaLoader by adCompositeMediaLoader {

    override val media: Single<Media>
        get() {
            // Once ads are done the snapshot is ignored and the wrapped media is returned as is.
            if (adCompleted) {
                return adCompositeMediaLoader.media
            }
            // The snapshot is read once here, so assigning the property later does not change a
            // Single already built.
            val capturedSnapshot = this@InStreamAdSnapshotMediaLoader.snapshot

            return (capturedSnapshot?.let {
                adCompositeMediaLoader.media.map { media ->
                    if (capturedSnapshot.adInfo != null &&
                        media.mediaAdRequest?.isEmpty == false
                    ) {
                        // The position is kept only when the snapshot was taken during ad
                        // playback: a snapshot at 5000 ms inside an ad passes 5000, one taken
                        // during content passes 0.
                        media.buildUpon().mediaAdRequest(
                            MediaAdRequest(
                                media.mediaAdRequest.adSystem,
                                null,
                                null,
                                if (capturedSnapshot.isPlayingAd) capturedSnapshot.position else 0L,
                                capturedSnapshot.adInfo,
                                media.mediaAdRequest.adUnitParams
                            )
                        ).build()
                    } else {
                        // Reached when the snapshot has no ad info, or the request is missing or
                        // empty.
                        media
                    }
                }
            } ?: adCompositeMediaLoader.media)
        }
}
