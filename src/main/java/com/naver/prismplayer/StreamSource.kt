/*
 * A Source built from already known streams. Its id is the first stream set's id, or empty when
 * there are none. The live flag and dimension are written to extras in init, where the shared
 * extension properties and StreamSourceLoader read them. timeMachine stays a plain field.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.mediaStreamSetOf

class StreamSource(
    val mediaStreamSets: Array<MediaStreamSet>,
    val mediaDimension: MediaDimension = MediaDimension(),
    live: Boolean = false,
    val timeMachine: Boolean = false,
    description: String? = null,
    coverUrl: String? = null,
    title: String? = null
) : Source(
    id = mediaStreamSets.firstOrNull()?.id ?: "",
    title = title,
    description = description,
    coverUrl = coverUrl
) {
    /**
     * Wraps each stream in its own single-stream set indexed by position. For example, streams [a,
     * b] become sets 0:[a] and 1:[b].
     */
    constructor(
        mediaStreams: List<MediaStream>,
        mediaDimension: MediaDimension = MediaDimension(),
        live: Boolean = false,
        timeMachine: Boolean = false,
        description: String? = null,
        coverUrl: String? = null,
        title: String? = null
    ) : this(
        mediaStreams.mapIndexed { index, mediaStream ->
            mediaStreamSetOf(index, listOf(mediaStream))
        }.toTypedArray(),
        mediaDimension,
        live,
        timeMachine,
        description,
        coverUrl,
        title
    )

    /**
     * The single stream becomes one set with index 0.
     */
    constructor(
        mediaStream: MediaStream,
        mediaDimension: MediaDimension = MediaDimension(),
        live: Boolean = false,
        timeMachine: Boolean = false,
        description: String? = null,
        coverUrl: String? = null,
        title: String? = null
    ) : this(
        arrayOf(
            mediaStreamSetOf(
                0, listOf(mediaStream)
            )
        ),
        mediaDimension,
        live,
        timeMachine,
        description,
        coverUrl,
        title
    )

    /**
     * Runs after Source's constructor, so extras already exists. The live argument is not kept as
     * a property; its only trace is the isLive extra.
     */
    init {
        dimension = mediaDimension
        isLive = live
    }
}
