/*
 * Wraps AudioPlayerService.removeMetadata as an (Int) function value, forwarding the index
 * untouched.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class RemoveMetadataCallback(private val receiver: AudioPlayerService) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        receiver.removeMetadata(index)
    }
}
