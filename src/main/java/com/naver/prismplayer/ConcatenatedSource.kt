/*
 * Groups sources into one; its id gives their count and the first id, or is empty when none.
 */
package com.naver.prismplayer

class ConcatenatedSource(val sources: List<Source>, title: String? = null) :
    Source(
        id = when {
            sources.isEmpty() -> ""
            else -> "concat[${sources.size}]: ${sources[0].id}..."
        },
        title = title)
