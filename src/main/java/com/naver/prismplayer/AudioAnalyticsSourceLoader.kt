/*
 * Turns an AudioAnalyticsSource into Media. It loads the wrapped source through baseLoader while
 * choosing a start position in parallel, then attaches that position and an audio cloud MediaApi
 * to the loaded Media. Any other source type is rejected through Loader.notSupported. A wrapper
 * around an AudioTokenSource or AudioSource is rejected the same way, and the message names the
 * wrapped class.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.audioCloudMediaApiOf
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Footprint
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@Suppress("DEPRECATION")
class AudioAnalyticsSourceLoader(private val baseLoader: Loader) : Loader {
    companion object {
        private const val TAG = "AudioAnalyticsSource"
    }

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        return if (source !is AudioAnalyticsSource) {
            Loader.notSupported("Only 'AudioAnalyticsSource' is supported.")
        } else if (source.baseSource is AudioTokenSource ||
                source.baseSource is AudioSource) {
            Loader.notSupported("Use '${source.baseSource.javaClass.simpleName }' directly without delegate.")
        } else {
            val uri = AudioInfoUri.uriOf(source.apiStage)
            // The saved history position is requested only when playHistoryParams asks to start by
            // sync position and the source has no positive start position. For example, an
            // initialPosition of 5000 is kept as is, while 0 or below sends the request on
            // Schedulers.io.
            val initialPositionMs = if (source.playHistoryParams?.startBySyncPosition == true &&
                    source.initialPosition <= 0) {
                requestAudioHistoryPositionMs(
                        uri.uri,
                        uri.hmac,
                        source.playHistoryParams!!.contentsId,
                        source.playHistoryParams!!.playHistoryId).subscribeOn(Schedulers.io())
            } else {
                Single.just(source.initialPosition)
            }
            Footprint.PLAYBACK_START_TIME.mark("`AudioAnalyticsSource` to `Media`")
            // zip waits for both the position and the base Media, and if either one fails, the
            // whole Single fails. The result is a copy of the base Media built with the chosen
            // start position and a MediaApi made from the same uri, partner key, parameters and
            // stage.
            Single.zip(
                    initialPositionMs,
                    baseLoader.load(source.baseSource, param),
                    { initialPositionMs, media ->
                        Logger.d(TAG, "load : initialPositionMs = $initialPositionMs")
                        media.buildUpon()
                                .initialPositionMs(initialPositionMs)
                                .mediaApi(
                                        audioCloudMediaApiOf(
                                                uri,
                                                source.partnerKey,
                                                source.playHistoryParams,
                                                source.audioAnalyticsParam,
                                                source.apiStage
                                        )
                                )
                                .build()
                    }
            )
        }
    }
}
