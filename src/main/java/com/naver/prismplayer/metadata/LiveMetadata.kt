/*
 * Wraps any live metadata object under a fixed type string and exposes it as data.
 */
package com.naver.prismplayer.metadata

class LiveMetadata(val metadata: Any) : Metadata {
    override val type: String
        get() = "com.naver.prismplayer.live.metadata"
    override val data: Any?
        get() = metadata
}
