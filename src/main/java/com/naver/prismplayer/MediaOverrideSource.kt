/*
 * Wraps a Source, copying its fields, and carries a function that rewrites the Media loaded for
 * it.
 */
package com.naver.prismplayer

class MediaOverrideSource(val source: Source, val filter: (Media) -> Media) : Source(
    source.id,
    source.url,
    source.data,
    source.extras,
    source.title,
    source.description,
    source.coverUrl
)
