/*
 * Turns a PlayInfoSource into media by dispatching on the runtime type of its playInfo. PlayInfo
 * and MPD both load with the source's API stage and region. Any other source returns Loader's
 * not-supported result.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.loadMedia
import io.reactivex.Single

class PlayInfoSourceLoader : Loader {

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        return when (source) {
            is PlayInfoSource -> {
                val playInfo = source.playInfo
                when (playInfo) {
                    is PlayInfo -> {
                        playInfo.loadMedia(
                            apiStage = source.apiStage,
                            region = source.region)
                    }
                    is MPD -> {
                        playInfo.loadMedia(source.apiStage, source.region)
                    }
                    else -> {
                        // Unknown data types fail with a specific message, unlike
                        // non-PlayInfoSource inputs.
                        Loader.notSupported("Unsupported PlayInfo Type")
                    }
                }
            }
            else -> Loader.notSupported()
        }
    }
}
