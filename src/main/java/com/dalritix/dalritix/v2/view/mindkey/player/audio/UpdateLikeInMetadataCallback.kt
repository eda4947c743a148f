/*
 * Forwards a metadata id, a liked flag and a like count to AudioPlayerService.updateLikeInMetadata
 * through a (String, Boolean, Int) function value.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class UpdateLikeInMetadataCallback(private val receiver: AudioPlayerService) : (String, Boolean, Int) -> Unit {
    override operator fun invoke(metadataId: String, isLiked: Boolean, likeCount: Int) {
        receiver.updateLikeInMetadata(metadataId, isLiked, likeCount)
    }
}
