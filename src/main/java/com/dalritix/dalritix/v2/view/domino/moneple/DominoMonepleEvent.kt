/*
 * Events the Moneple view model emits: load a URL with cookies, or report token failure.
 */
package com.dalritix.dalritix.v2.view.domino.moneple

interface DominoMonepleEvent {
    data class LoadUrlWithMonepleToken(
        val buildCompleteUrl: String,
        val cookies: List<String>
    ) : DominoMonepleEvent

    data object GetMonepleTokenFailureEvent : DominoMonepleEvent
}
