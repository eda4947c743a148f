package com.naver.prismplayer.manifest.hls

/**
 * Locates one key frame by its timestamp and byte range.
 */
data class KeyFrameInfo(
    /**
     * A presentation timestamp for the key frame.
     */
    val timeStamp: Long,
    /**
     * The byte offset of the start of the key frame.
     */
    val startByteOffset: Long,
    /**
     * The size of the key frame in bytes.
     */
    val size: Long)
