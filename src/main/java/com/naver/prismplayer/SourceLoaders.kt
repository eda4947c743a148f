/*
 * Turns a PlayInfo response into a Media inside a Single. A non-empty errorCode fails it,
 * otherwise mediaOf builds the Media. A nonzero start position is then applied, and a lone
 * adaptive stream gets its manifest loaded. Footprint marks the start and steps on success to time
 * the conversion.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.mediaOf
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.utils.defaultRegionOf
import com.naver.prismplayer.utils.io

import io.reactivex.Single

internal fun PlayInfo.loadMedia(
    initialPositionMs: Long = 0,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    region: String? = defaultRegionOf()
): Single<Media> = Single.just(this)
    .flatMap { playInfo ->
        Footprint.PLAYBACK_START_TIME.mark("`PlayInfo` to `Media`")
        // Thrown inside flatMap, so it reaches subscribers as the Single's error. A null or empty
        // errorCode passes through.
        playInfo.errorCode?.takeIf { it.isNotEmpty() }?.let {
            throw playApiErrorOf(it, playInfo.errorMessage)
        }

        mediaOf(playInfo, apiStage, region)
            .let {
                // 0 is the default and means no override, so the position from mediaOf stays. For
                // example, 5000 rebuilds the Media with initialPositionMs 5000.
                if (initialPositionMs != 0L) {
                    it.buildUpon().initialPositionMs(initialPositionMs).build()
                } else {
                    it
                }
            }
            .let {
                // A manifest is loaded only for exactly one stream set holding exactly one
                // adaptive track. For example, two sets, or one set with two streams, pass through
                // unchanged.
                if (it.mediaStreamSets.isNotEmpty() &&
                    it.mediaStreamSets.size == 1 &&
                    it.mediaStreamSets.first().mediaStreams.size == 1 &&
                    it.mediaStreamSets.first().mediaStreams.first().track.isAdaptive
                ) {
                    it.loadManifest()
                } else {
                    Single.just(it)
                }
            }
    }
    .io()
    .doOnSuccess { Footprint.PLAYBACK_START_TIME.step("`PlayInfo` to `Media`") }
