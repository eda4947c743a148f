/*
 * Wraps a source with a clip range, copying its id, title, description and cover URL.
 */
package com.naver.prismplayer

class ClippingSource @JvmOverloads constructor(
    val source: Source,
    val startMs: Long,
    val endMs: Long = Long.MIN_VALUE
) : Source(source.id, title = source.title, description = source.description, coverUrl = source.coverUrl)
