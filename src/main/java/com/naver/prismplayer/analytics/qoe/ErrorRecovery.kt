/*
 * Reports a recovered error as a string for a PrismPlayerException, or as an error code for any
 * other Throwable, which is first wrapped with createForPlayback.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException

/**
 * Reports the recovered error, preferring a non-empty "PeerNetworkError" extra over the error code.
 */
internal class ErrorRecovery(private val error: Throwable) : (Event) -> Unit {

    override fun invoke(event: Event) {
        when (error) {
            is PrismPlayerException -> {
                // Only the first extra whose key is "PeerNetworkError" is checked. A value that is
                // not a String, or is an empty String, falls through to the error code.
                error.extras
                        .firstOrNull { it.first == "PeerNetworkError" }
                        ?.second
                        ?.takeIf { it is String }
                        ?.let {it as String}
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            event.errorRecovery(it)
                            // Leaves invoke so that the error code is not reported as well.
                            return
                        }
                event.errorRecovery(error.errorCode)
            }
            else -> event.errorRecovery(PrismPlayerException.createForPlayback(error).errorCode)
        }
    }
}
