/*
 * Turns a LivePlayInfoSource into Media built from its play info and API stage, then loads that
 * media's manifest; any other source gets Loader.notSupported().
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.mediaOf
import io.reactivex.Single

/**
 * ## LivePlayInfoSource
 * [LivePlayInfoSource]를 [Media]로 변환합니다.
 */
class LivePlayInfoSourceLoader : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (source !is LivePlayInfoSource) {
            return Loader.notSupported()
        }
        return mediaOf(source.playInfo, apiStage = source.apiStage).loadManifest()
    }

}
