/*
 * Adapts AudioPlayerService.moveMetadata to a (Int, Int) function value, passing both indices
 * through unchanged.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class MoveMetadataCallback(private val receiver: AudioPlayerService) : (Int, Int) -> Unit {
    override operator fun invoke(fromIndex: Int, toIndex: Int) {
        receiver.moveMetadata(fromIndex, toIndex)
    }
}
