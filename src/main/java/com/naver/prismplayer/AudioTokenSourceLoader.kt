/*
 * Turns an AudioTokenSource into a Media by parsing its token into a manifest, filling in the
 * source's analytics parameters, choosing a start position, and then building the media from the
 * manifest. Failures to parse come back as error Singles instead of being thrown. The start
 * position comes from a play-history request on the io scheduler when sync is requested and no
 * positive initial position is set; otherwise the source's initial position is used. The source's
 * audioAnalyticsParam is changed as soon as load is called, before the returned Single is
 * subscribed.
 */
package com.naver.prismplayer

import com.google.gson.JsonSyntaxException
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioInfo2
import com.naver.prismplayer.api.audioplatform.loadMedia
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.player.toSingle
import com.naver.prismplayer.utils.Footprint
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AudioTokenSourceLoader : Loader {

    private data class Params(
        val audioId: String,
        val cpContentId: String,
        val cpNo: String,
        val region: String
    )

    companion object {
        private const val TAG = "AudioTokenSourceLoader"
    }

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (source !is AudioTokenSource) {
            return notSupported()
        }

        // A null manifest becomes INVALID_RESPONSE. A PrismPlayerException is passed through
        // unchanged, a JsonSyntaxException maps to JSON_SYNTAX, and any other exception maps to
        // UNSPECIFIED with the exception kept as cause.
        val manifest = try {
            AudioCloud2.parseToken(source.token)
                ?: return ErrorCode.Io.INVALID_RESPONSE.toException(message = "'AudioManifest2' must not be null.")
                    .toSingle()
        } catch (e: Exception) {
            return when (e) {
                is PrismPlayerException -> e.toSingle()
                else -> when (e) {
                    is JsonSyntaxException -> ErrorCode.Io.Text.JSON_SYNTAX
                    else -> ErrorCode.Player.Load.UNSPECIFIED
                }.toException(cause = e).toSingle()
            }
        }

        val audioInfo = manifest.audioInfo
            ?: return ErrorCode.Io.INVALID_RESPONSE.toException(message = "'AudioInfo' must not be null.").toSingle()
        // Values already present in the source's parameters win; empty or missing ones are taken
        // from the manifest's audio info.
        val analyticsParam = parseParams(source.audioAnalyticsParam, audioInfo)
        // An existing parameter object is copied so its other fields survive; a new one is created
        // only when the source had none.
        source.audioAnalyticsParam = source.audioAnalyticsParam
            ?.copy(
                audioId = analyticsParam.audioId,
                cpContentId = analyticsParam.cpContentId,
                cpNo = analyticsParam.cpNo,
                region = analyticsParam.region
            )
            ?: AudioAnalyticsParam(
                audioId = analyticsParam.audioId,
                cpContentId = analyticsParam.cpContentId,
                cpNo = analyticsParam.cpNo,
                region = analyticsParam.region
            )
        val audioUri = AudioInfoUri.uriOf(source.apiStage)
        // For example, startBySyncPosition true with initialPosition 0 asks the history API, while
        // initialPosition 5000 simply emits 5000.
        val positionSingle = if (source.playHistoryParams?.startBySyncPosition == true
            && source.initialPosition <= 0
        ) {
            requestAudioHistoryPositionMs(
                audioUri.uri,
                audioUri.hmac,
                source.playHistoryParams!!.contentsId,
                source.playHistoryParams?.playHistoryId
            ).subscribeOn(Schedulers.io())
        } else {
            Single.just(source.initialPosition)
        }
        Footprint.PLAYBACK_START_TIME.mark("`AudioTokenSource` to `Media`")
        return positionSingle
            .map {
                Logger.d(
                    TAG,
                    "load : manifest = $manifest initialPositionMs = $it"
                )
                // A negative position, from history or the source, is clamped to 0 before the
                // media is built.
                manifest.loadMedia(source, audioUri, it.coerceAtLeast(0))
            }
    }

    private fun parseParams(
        param: AudioAnalyticsParam?,
        info: AudioInfo2
    ): Params {
        // For example, a param cpNo of "" and an info cpNo of 12 give "12"; if both are missing,
        // the field becomes an empty string.
        return Params(
            audioId = if (param?.audioId.isNullOrEmpty()) info.audioId.orEmpty() else param?.audioId.orEmpty(),
            cpContentId = if (param?.cpContentId.isNullOrEmpty()) info.cpContentId.orEmpty() else param?.cpContentId.orEmpty(),
            cpNo = if (param?.cpNo.isNullOrEmpty()) info.cpNo?.toString().orEmpty() else param?.cpNo.orEmpty(),
            region = if (param?.region.isNullOrEmpty()) info.region.orEmpty() else param?.region.orEmpty()
        )
    }
}
