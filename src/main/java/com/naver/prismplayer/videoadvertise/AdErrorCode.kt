/*
 * Ad error kinds, each carrying a fixed numeric code; UNKNOWN_ERROR carries -1.
 */
package com.naver.prismplayer.videoadvertise

/**
 * Read through getErrorCode; codes from 1000 up mark known failures.
 */
enum class AdErrorCode(private val errorCode: Int) {
    UNKNOWN_ERROR(-1),
    INTERNAL_ERROR(1000),
    VAST_LOAD_TIMEOUT(1001),
    VAST_EMPTY_RESPONSE(1002),
    VIDEO_PLAY_ERROR(1003);

    fun getErrorCode(): Int = errorCode
}
