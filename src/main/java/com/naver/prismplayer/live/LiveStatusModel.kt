package com.naver.prismplayer.live

import android.net.Uri

/**
 *
 * 라이브 상태 정보
 *
 * @property liveId 라이브 아이디
 * @property liveStatus 라이브 상태
 * @property coverImageUrl 커버 이미지 URL
 * @property startTimeMs 시작 시간
 * @property startTime ~(deprecated)
 *
 */
data class LiveStatusModel(
    val liveId: String,
    var liveStatus: LiveStatus,
    var coverImageUrl: Uri?,
    var startTimeMs: Long,
    @Deprecated("startTimeMs")
    var startTime: String = ""
)
