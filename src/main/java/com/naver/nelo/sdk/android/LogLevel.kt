package com.naver.nelo.sdk.android

/**
 * Severity of a log, lowest first; a handler drops logs below its own level.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ASSERT,
    FATAL
}
