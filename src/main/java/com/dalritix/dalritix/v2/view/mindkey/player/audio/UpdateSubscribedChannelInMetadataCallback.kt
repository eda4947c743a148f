/*
 * Forwards a metadata id and a subscribed flag to
 * AudioPlayerService.updateSubscribedChannelInMetadata through a (String, Boolean) function value,
 * changing neither.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class UpdateSubscribedChannelInMetadataCallback(private val receiver: AudioPlayerService) : (String, Boolean) -> Unit {
    override operator fun invoke(metadataId: String, isSubscribed: Boolean) {
        receiver.updateSubscribedChannelInMetadata(metadataId, isSubscribed)
    }
}
