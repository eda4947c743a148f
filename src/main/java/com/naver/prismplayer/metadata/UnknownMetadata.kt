/*
 * Plain carrier returned by metadataOf; bytes are stored as given rather than derived from data.
 */
package com.naver.prismplayer.metadata

internal class UnknownMetadata(
    override val type: String,
    override val data: Any?,
    override val bytes: ByteArray? = null
) : Metadata
