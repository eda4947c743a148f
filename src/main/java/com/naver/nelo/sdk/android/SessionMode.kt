package com.naver.nelo.sdk.android

/**
 * Whether a session log is only sent, or also kept as the saved session.
 */
enum class SessionMode {
    SEND,
    SEND_WITH_SAVE
}
