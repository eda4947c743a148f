/*
 * Loads the wrapped source through the base loader, then checks the clip range and attaches a Clip
 * to the media. Range errors and live media fail the Single with clip error codes. Any other
 * source type is reported as not supported.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException
import io.reactivex.Single

class ClippingSourceLoader(private val baseLoader: Loader) : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> = when (source) {
        is ClippingSource -> baseLoader.load(source.source, param)
            .map { media ->
                if (media.isLive) {
                    throw ErrorCode.Player.Clip.NOT_SEEKABLE.toException("Illegal clipping: not seekable. (live)")
                }
                // A negative start is treated as 0.
                val start = source.startMs.coerceAtLeast(0)
                val end = source.endMs
                // Any explicit end at or below the clamped start is rejected; for example, start
                // 5000 with end 3000 fails, and so does start 0 with end 0.
                if (end != Long.MIN_VALUE && source.endMs <= start) {
                    throw ErrorCode.Player.Clip.START_EXCEEDS_END.toException("Illegal clipping: start exceeds end.")
                }
                // Only start 0 with no end bound reaches this unchanged branch. Otherwise an end
                // beyond a known duration becomes Long.MIN_VALUE, so duration 60000 with end 90000
                // gives no end bound.
                if (start <= 0 && source.endMs <= 0) media
                else media.buildUpon()
                    .clip(Clip(startMs = start,
                        endMs = if (media.durationInMsec <= 0 || source.endMs <= media.durationInMsec)
                            source.endMs
                        else Long.MIN_VALUE))
                    .build()
            }
        else -> notSupported()
    }
}
