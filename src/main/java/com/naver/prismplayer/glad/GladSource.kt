package com.naver.prismplayer.glad

import com.naver.prismplayer.Source

class GladSource(
    val baseSource: Source,
    val gladAdParams: Any,
    title: String? = null
) : Source("glad://${baseSource.id}",
    title = title ?: baseSource.title,
    description = baseSource.description,
    coverUrl = baseSource.coverUrl
)
