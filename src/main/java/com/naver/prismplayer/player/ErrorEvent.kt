/*
 * Delivers the stored player exception to each listener it is invoked with.
 */
package com.naver.prismplayer.player

internal class ErrorEvent(
    private val exception: PrismPlayerException
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onError(exception)
    }
}
