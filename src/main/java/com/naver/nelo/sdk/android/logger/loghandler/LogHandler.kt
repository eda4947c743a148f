/*
 * The calls a Logger makes on its handler: it manages string attributes by key and hands over each
 * log with its level, message, optional throwable, per-call attributes and optional timestamp.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import com.naver.nelo.sdk.android.LogLevel

/**
 * Where a [com.naver.nelo.sdk.android.logger.Logger] hands its logs and attributes.
 */
interface LogHandler {
    fun addAttribute(key: String, value: String?)

    fun removeAttribute(key: String)

    fun getAttribute(key: String): String?

    fun handleLog(level: LogLevel, message: String, throwable: Throwable?, localAttributes: Map<String, Any?>, timestamp: Long?)
}
