/*
 * Forwards a metadata id and a comment count to AudioPlayerService.updateCommentCountInMetadata
 * through a (String, Int) function value, changing neither.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class UpdateCommentCountInMetadataCallback(private val receiver: AudioPlayerService) : (String, Int) -> Unit {
    override operator fun invoke(metadataId: String, commentCount: Int) {
        receiver.updateCommentCountInMetadata(metadataId, commentCount)
    }
}
