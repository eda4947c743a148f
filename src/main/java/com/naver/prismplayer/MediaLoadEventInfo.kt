package com.naver.prismplayer

import android.net.Uri

/**
 * media loading 과 관련된 부가정보
 */
data class MediaLoadEventInfo(
    val uri: Uri,
    val bytesLoaded: Long,
    val loadDurationMs: Long,
    val mediaDuration: Long,
    val totalBufferedDurationMs: Long,
    val requestTimeMs: Long
)
