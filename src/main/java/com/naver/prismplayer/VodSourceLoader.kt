/*
 * Resolves a VodSource into a playable Media by calling a play-info API and turning its response
 * into a Media, all as a single RxJava Single. When the source has no inKey, the optional
 * InKeyLoader fetches one first and load runs again on its result, so a missing inKey costs one
 * extra round trip. Which API is called depends on the source version. Each network step is timed
 * with matching mark and step calls on Footprint.PLAYBACK_START_TIME under the same label.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.requestVodPlayApi3
import com.naver.prismplayer.api.requestVodPlayInfo
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.loadMedia
import com.naver.prismplayer.api.playinfo.dash.mediaOf
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.player.toSingle
import com.naver.prismplayer.utils.Footprint

import io.reactivex.Single

/**
 * Vod 미디어 소스의 정보를 Loading 합니다.
 *
 * @property inKeyLoader `inKey`정보가 들어 있지 않은 경우 해당 데이터를 가져오는 용도로 사용됩니다.
 */
class VodSourceLoader(
    private val inKeyLoader: InKeyLoader? = null
) : Loader {

    /**
     * Any source that is not a VodSource gets a not-supported error Single instead of a thrown
     * exception.
     */
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        when (source) {
            is VodSource -> {
                val inKey = source.inKey
                return if (inKey == null) {
                    if (inKeyLoader == null) {
                        // With no inKey and no loader to fetch one, loading cannot go on, so an
                        // invalid-params error Single is returned.
                        Loader.invalidParams(message = "Need `inKey`")
                    } else {
                        Footprint.PLAYBACK_START_TIME.mark("`inKey`")
                        // The loaded result is passed back into load, so it takes the inKey branch
                        // when it is a VodSource that carries an inKey.
                        return inKeyLoader.load(source)
                            .flatMap {
                                // Closes the "`inKey`" timing opened by mark above; the label must
                                // match for the step to pair with it.
                                Footprint.PLAYBACK_START_TIME.step("`inKey`")
                                load(it, param)
                            }
                            .onErrorResumeNext {
                                // the resulting Single replaces the error
                                (if (it is PrismPlayerException) it else ErrorCode.Player.Load.IN_KEY.toException(
                                    null, it
                                )).toSingle<Media>()
                            }
                    }
                } else {
                    // The label chosen here must equal the one passed to step in the matching
                    // branch below, or the timing will not pair up.
                    Footprint.PLAYBACK_START_TIME.mark(if (source.version == 3) "PlayInfoV3" else "PlayInfo")
                    // Version 3 uses the V3 play API and its period-based response; every other
                    // version value falls through to the other play-info request.
                    when (source.version) {
                        3 -> requestVodPlayApi3(
                            source.id, inKey, source.serviceId,
                            adi = source.adInformation, adu = source.adTagUrl,
                            etd = source.trackingData, prv = source.isPreview,
                            aeds = source.aeds, region = source.region, glad = source.glad,
                            apiStage = source.apiStage,
                            customQueries = source.customQueries
                        )
                            .doOnSuccess {
                                Footprint.PLAYBACK_START_TIME.step("PlayInfoV3")
                            }
                            .flatMap {
                                // Only the first period's href decides the path. An empty periods
                                // list makes first() throw inside flatMap, and that surfaces as an
                                // error of the Single.
                                val mpd = it.periods.first().href
                                // With an href, mediaOf builds the Media and loadManifest then
                                // fetches the manifest; without one, loadMedia builds the Media
                                // from the response itself.
                                val media = if (mpd != null) mediaOf(
                                    it, apiStage = source.apiStage,
                                    region = source.region,
                                    isPreview = source.isPreview
                                )?.let {
                                    it.loadManifest()
                                } else it.loadMedia(
                                    apiStage = source.apiStage,
                                    region = source.region,
                                    isPreview = source.isPreview
                                )
                                media
                            }
                        else -> requestVodPlayInfo(
                            source.id, inKey, source.serviceId,
                            adi = source.adInformation, adu = source.adTagUrl,
                            etd = source.trackingData, prv = source.isPreview,
                            aeds = source.aeds, region = source.region, glad = source.glad,
                            apiStage = source.apiStage,
                            customQueries = source.customQueries
                        )
                            .doOnSuccess {
                                Footprint.PLAYBACK_START_TIME.step("PlayInfo")
                            }
                            .flatMap {
                                // Only this path passes source.initialPosition on to media
                                // loading.
                                it.loadMedia(source.initialPosition, source.apiStage, source.region)
                            }
                    }
                }
            }
            else -> return Loader.notSupported()
        }
    }
}
