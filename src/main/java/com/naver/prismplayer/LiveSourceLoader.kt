/*
 * Turns a LiveSource into a Media in one reactive chain: it requests play info with the source's
 * settings, builds a media from that play info and loads its manifest, then applies the source's
 * ad parameters only where the media has no ad request.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.mediaOf
import com.naver.prismplayer.api.overrideAdRequestIfEmpty

import io.reactivex.Single

/**
 * [LiveSource]를 재생하기 위해 필요한 정보를 로드합니다.
 */
class LiveSourceLoader : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        return if (source is LiveSource) {
            // Each step runs only after the previous one succeeds, and an error at any step ends
            // the Single with that error.
            Live.requestPlayInfo(
                    liveId = source.id,
                    adi = source.adInformation,
                    adu = source.adTagUrl,
                    timeMachine = source.timeMachine,
                    thumbnail = source.thumbnail,
                    countryCode = source.countryCode,
                    apiStage = source.apiStage,
                    contentProtectionHint = source.contentProtectionHint,
                    p2p = source.p2p,
                    rewind = source.rewind)
                    .flatMap { playInfo ->
                        mediaOf(playInfo, source.id, source.apiStage).loadManifest()
                    }
                    .map { it.overrideAdRequestIfEmpty(source.adInformation, source.adTagUrl) }
        } else {
            Loader.notSupported()
        }
    }
}
