package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

/**
 * 플레이어 재시작 파라미터
 *
 * @property deniedFeatures 비활성화할 기능
 * @property positionMs 재시작 position
 * @property extras 사용자 파라미터
 * @property hint 힌트 문자열
 */
data class RestartParams(
    val deniedFeatures: Set<Feature> = emptySet(),
    val positionMs: Long = 0,
    val extras: Map<String, Any> = emptyMap(),
    val hint: String = "",
)
