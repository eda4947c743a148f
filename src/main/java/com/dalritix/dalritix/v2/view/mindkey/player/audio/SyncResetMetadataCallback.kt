/*
 * Wraps AudioPlayerService.syncResetMetadata as a no-argument function value that only forwards
 * the call.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class SyncResetMetadataCallback(private val receiver: AudioPlayerService) : () -> Unit {
    override operator fun invoke() {
        receiver.syncResetMetadata()
    }
}
