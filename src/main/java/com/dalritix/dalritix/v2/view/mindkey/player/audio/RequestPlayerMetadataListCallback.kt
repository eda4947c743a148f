/*
 * Turns AudioPlayerService.requestPlayerMetadataList into a no-argument function value that
 * forwards each invocation directly.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class RequestPlayerMetadataListCallback(private val receiver: AudioPlayerService) : () -> Unit {
    override operator fun invoke() {
        receiver.requestPlayerMetadataList()
    }
}
