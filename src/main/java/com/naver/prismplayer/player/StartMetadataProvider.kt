/*
 * Metadata callback that forwards each list to the player implementation's onMetadata, the same as
 * MetadataProvider.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.Metadata

internal class StartMetadataProvider(
    private val impl: PrismPlayerImpl
) : (List<Metadata>) -> Unit {
    override fun invoke(metadata: List<Metadata>) {
        impl.onMetadata(metadata)
    }
}
