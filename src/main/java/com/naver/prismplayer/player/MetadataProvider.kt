/*
 * Metadata callback that forwards each received list straight to the player implementation's
 * onMetadata.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.Metadata

internal class MetadataProvider(
    private val impl: PrismPlayerImpl
) : (List<Metadata>) -> Unit {
    override fun invoke(metadata: List<Metadata>) {
        impl.onMetadata(metadata)
    }

}
