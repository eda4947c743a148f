package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import org.xmlpull.v1.XmlPullParserException

// Wraps any failure other than a PrismPlayerException into one with a DASH error code.
@Throws(PrismPlayerException::class)
private inline fun <R> runThrowing(body: () -> R): R {
    val result: R
    try {
        result = body.invoke()
    } catch (throwable: Throwable) {
        // An existing PrismPlayerException passes through unchanged, so a more specific code set
        // deeper keeps its value. Malformed XML becomes INVALID_XML. Anything else, Error
        // subclasses included, becomes UNSPECIFIED.
        throw when (throwable) {
            is PrismPlayerException -> {
                throwable
            }

            is XmlPullParserException -> {
                ErrorCode.Io.Dash.INVALID_XML.toException(throwable.message, throwable)
            }

            else -> {
                ErrorCode.Io.Dash.UNSPECIFIED.toException(throwable.message, throwable)
            }
        }
    }
    return result
}
