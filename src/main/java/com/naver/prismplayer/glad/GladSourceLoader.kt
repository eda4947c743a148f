/*
 * Loads media for a GladSource by delegating to the wrapped loader with the base source, then
 * attaches a GLAD ad request. Other sources pass straight through to the base loader.
 */
package com.naver.prismplayer.glad

import com.naver.prismplayer.Loader
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.Source
import com.naver.prismplayer.videoadvertise.AdInfo
import io.reactivex.Single

class GladSourceLoader(val baseLoader: Loader): Loader {

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (source !is GladSource) {
            return baseLoader.load(source, param)
        }

        // When the GLAD loader class is absent, the ad request is skipped but the base source
        // still loads.
        if (!hasGlad()) {
            return baseLoader.load(source.baseSource, param)
        }

        val gladAdParams = source.gladAdParams

        return baseLoader.load(source.baseSource, param)
            .map {
                // Replaces any ad request the base loader set, using parameters computed from the
                // loaded media.
                it.buildUpon().mediaAdRequest(
                    MediaAdRequest(
                        adSystem = "GLAD",
                        adInfo = AdInfo(
                            extra = gladCustomParamsOf(it)
                        ),
                        adUnitParams = gladAdParams
                    )
                ).build()
            }
    }
}
