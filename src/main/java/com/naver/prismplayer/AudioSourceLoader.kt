/*
 * Turns an AudioSource into a Media along one of two paths. When the source carries AudioCloud 2.0
 * params, it requests a token, wraps the source's fields in an AudioTokenSource and delegates to
 * AudioTokenSourceLoader. Otherwise it fetches the legacy audio manifest, may join it with a
 * synced play-history position, and builds the Media from the returned AudioInfo. Any other Source
 * type gets Loader.notSupported().
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioInfo
import com.naver.prismplayer.api.audioplatform.DrmAudioPlayParams
import com.naver.prismplayer.api.audioplatform.loadMedia
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.utils.io
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * AudioCloud API 연동하여 [io.reactivex.Single] 할당.
 *
 * NOTE : AudioCloud 1.x와 2.0이 혼용 사용중이다.
 * NOTE : 가급적이면 AudioCloud 2.0 사용을 권장한다.
 */
class AudioSourceLoader : Loader {

    companion object {
        private const val TAG = "AudioSourceLoader"
    }

    /**
     * The run block always yields a Single, so the elvis falls through to loadLegacy only when
     * audioCloudParams is null, as it is for sources built with the deprecated constructor.
     */
    override fun load(source: Source, param: Loader.Parameter): Single<Media> = when (source) {
        is AudioSource ->
            source.audioCloudParams?.run { load(source, param) } ?: loadLegacy(source, param)

        else -> Loader.notSupported()
    }

    /**
     * Reached only from the non-null branch of the public load, so the !! cannot fail here.
     */
    private fun load(audioSource: AudioSource, param: Loader.Parameter): Single<Media> =
        AudioCloud2.requestToken(audioSource.id, audioSource.audioCloudParams!!, audioSource.apiStage)
            .flatMap {
                // protectionSystem is set only for DrmAudioPlayParams; other param types give
                // null. downloadToken keeps its default of null.
                val source = AudioTokenSource(
                    id = audioSource.id,
                    partnerKey = audioSource.partnerKey,
                    token = it,
                    title = audioSource.title,
                    description = audioSource.description,
                    coverUrl = audioSource.coverUrl,
                    playHistoryParams = audioSource.playHistoryParams,
                    audioAnalyticsParam = audioSource.audioAnalyticsParam,
                    apiStage = audioSource.apiStage,
                    serviceId = audioSource.serviceId,
                    protectionSystem = (audioSource.audioCloudParams as? DrmAudioPlayParams)?.drmType
                )
                // Errors from the token loader propagate through this flatMap into the returned
                // Single.
                AudioTokenSourceLoader().load(source, param)
            }

    /**
     * Needed because this path reads the deprecated kbps field.
     */
    @Suppress("DEPRECATION")
    private fun loadLegacy(audioSource: AudioSource, param: Loader.Parameter): Single<Media> {
        val apiHeader = headerOf(audioSource.partnerKey)
        // The same uri/hmac pair is reused for the manifest request, the history request and
        // loadMedia.
        val uriHmac = AudioInfoUri.uriOf(audioSource.apiStage)
        return requestAudioManifest(
            id = audioSource.id,
            baseUri = uriHmac.uri,
            hmacUri = uriHmac.hmac,
            partnerKey = audioSource.partnerKey,
            kbps = audioSource.kbps,
            extra = audioSource.audioAnalyticsParam?.extra,
            headers = apiHeader
        )
            .map {
                // A null result fails the Single with INVALID_RESPONSE, including the server
                // message.
                val appPlayParams =
                    it.result ?: throw ErrorCode.Io.INVALID_RESPONSE.toException("'AudioInfo' must not be null. ${it.message}")
                appPlayParams to audioSource.initialPosition
            }
            .subscribeOn(Schedulers.io())
            .let { rx ->
                if (audioSource.playHistoryParams == null || audioSource.playHistoryParams?.startBySyncPosition != true || audioSource.initialPosition > 0) {
                    // Keeps the source's own position when there is no history, sync is not
                    // requested, or the caller already set one; for example, initialPosition 5000
                    // skips the history request.
                    rx
                } else {
                    // Both requests run on io and the zip drops the caller's position in favour of
                    // the server's history position in milliseconds.
                    rx.zipWith(
                        requestAudioHistoryPositionMs(
                            baseUri = uriHmac.uri,
                            hmacUri = uriHmac.hmac,
                            contentsId = audioSource.playHistoryParams!!.contentsId,
                            playHistoryId = audioSource.playHistoryParams?.playHistoryId
                        ).subscribeOn(Schedulers.io())
                    ) { rx1: Pair<AudioInfo, Long>, rx2 -> rx1.first to rx2 }
                }
            }
            .map { (is_info, initialPosition) ->
                Footprint.PLAYBACK_START_TIME.mark("`AudioSource` to `Media`")
                Logger.d(TAG, "load : audioInfo = $is_info initialPositionMs = $initialPosition")
                is_info.loadMedia(audioSource, uriHmac, initialPosition)
            }
            .io()
            .doOnSuccess {
                // The footprint step is recorded only when conversion succeeds.
                Footprint.PLAYBACK_START_TIME.step("`AudioSource` to `Media`")
            }
    }
}
