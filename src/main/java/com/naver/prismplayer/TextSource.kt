package com.naver.prismplayer

import com.naver.prismplayer.utils.defaultRegionOf

/**
 * text 기반 미디어 소스
 *
 * region이 명시되지 않으면 defaultRegionOf()의 region을 사용
 */
data class TextSource(
    val text: String,
    override val title: String? = null,
    override val description: String? = null,
    override val coverUrl: String? = null,
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val region: String? = defaultRegionOf()
) : Source(text, title = title, description = description, coverUrl = coverUrl)
