/*
 * Turns the raw text of a TextSource into a Media by detecting its format and passing a typed
 * source to baseLoader. Text wrapped in angle brackets is parsed as an MPD on the IO scheduler and
 * becomes a PlayInfoSource. Text wrapped in braces becomes a LivePlayInfoSource when it mentions
 * streamSeq or liveId, and otherwise uses the first parsed PlayInfo. Title, description, cover,
 * apiStage and region are copied across, and anything unrecognized goes to notSupported().
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.MPDParser
import com.naver.prismplayer.utils.enclosed
import com.naver.prismplayer.utils.subscribeOnIo

import io.reactivex.Single
import io.reactivex.SingleEmitter

internal class TextSourceLoader(
        private val baseLoader: Loader) : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (source is TextSource) {
            // Trimming first lets surrounding whitespace still pass the enclosing checks, so "
            // <MPD/>\n" is treated as an MPD.
            val trimmedString = source.text.trim()
            // expecting MPD on <>
            if (trimmedString.enclosed("<", ">")) {
                return Single.create { emitter: SingleEmitter<MPD> ->
                    if (emitter.isDisposed) {
                        return@create
                    }
                    val parsedMPD = MPDParser().parse("", trimmedString)
                    if (emitter.isDisposed) {
                        return@create
                    }

                    // A null parse result goes through notSupported, whose value or error is
                    // forwarded to the emitter.
                    parsedMPD?.let {
                        emitter.onSuccess(it)
                    } ?: notSupported<MPD>("MPD parsing Failed!!").subscribe({ emitter.onSuccess(it) }, { emitter.onError(it) })
                }.subscribeOnIo()
                    .flatMap {
                        baseLoader.load(PlayInfoSource(playInfo = it, title = source.title, description = source.description, coverUrl = source.coverUrl, apiStage = source.apiStage, region = source.region), param)
                    }
            } else if (trimmedString.enclosed("{", "}")) {
                // This is a plain substring test, so streamSeq or liveId appearing anywhere in the
                // text, even inside a value, picks the live path. If Live.playInfoOf then returns
                // null, PlayInfo.from is not tried and the result is notSupported().
                if (trimmedString.contains("streamSeq") || trimmedString.contains("liveId")) {
                    // live play info (streamSeq or liveId)
                    val playInfo = Live.playInfoOf(trimmedString)
                    if (playInfo != null) {
                        return baseLoader.load(LivePlayInfoSource(playInfo = playInfo, title = source.title, description = source.description, coverUrl = source.coverUrl, apiStage = source.apiStage, region = source.region), param)
                    }
                } else {
                    // or if we got a single PlayInfo
                    val playInfo = PlayInfo.from(trimmedString)
                    // Only the first parsed PlayInfo is used, and an empty list falls through to
                    // notSupported().
                    if (playInfo.isNotEmpty()) {
                        return baseLoader.load(PlayInfoSource(playInfo = playInfo[0], title = source.title, description = source.description, coverUrl = source.coverUrl, apiStage = source.apiStage, region = source.region), param)
                    }
                }
            }
        }
        return notSupported()
    }
}
