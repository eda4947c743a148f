/*
 * Writes messages to Android's Log under a tag, substituting a fixed text for null or blank
 * messages. Info, warn and error output is always written. Debug, verbose and chunked output pass
 * through isEnabled, which is true only when the caller forces logging or loggingDisabled is
 * false. Long messages are split by logChunked and routed back through logByType to the level
 * methods.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.logger

import android.util.Log

import kotlin.jvm.JvmStatic

object Logger {
    private const val TYPE_DEBUG = 0
    private const val TYPE_WARN = 1
    private const val TYPE_INFO = 2
    private const val TYPE_ERROR = 3

    private const val NULL_MESSAGE = "Unknown exception, message is null."

    /**
     * isReleaseBuild returns true, so this is true and isEnabled reduces to its forceLogging
     * argument; every unforced debug or verbose call is dropped.
     */
    private val loggingDisabled = run {
        isReleaseBuild()
    }

    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) {
        // With no arguments the format is logged verbatim, so a literal % is not read as a
        // specifier; otherwise String.format fills it in.
        if (args.isEmpty()) {
            Log.i(tag, format)
        } else {
            Log.i(tag, String.format(format, *args))
        }
    }

    @JvmStatic
    fun info(tag: String, message: String?) {
        if (!message.isNullOrBlank()) {
            Log.i(tag, message)
        } else {
            Log.i(tag, NULL_MESSAGE)
        }
    }

    @JvmStatic
    fun verbose(tag: String, message: String?) {
        if (isLoggingEnabled()) {
            if (!message.isNullOrBlank()) {
                Log.v(tag, message)
            } else {
                Log.v(tag, NULL_MESSAGE)
            }
        }
    }

    @JvmStatic
    fun warn(tag: String, message: String?) {
        if (!message.isNullOrBlank()) {
            Log.w(tag, message)
        } else {
            Log.w(tag, NULL_MESSAGE)
        }
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        debug(tag, false, message)
    }

    @JvmStatic
    fun debug(tag: String, forceLogging: Boolean, message: String?) {
        if (isEnabled(forceLogging)) {
            if (!message.isNullOrBlank()) {
                Log.d(tag, message)
            } else {
                Log.d(tag, NULL_MESSAGE)
            }
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String, tr: Throwable) {
        if (isLoggingEnabled()) {
            Log.d(tag, msg, tr)
        }
    }

    @JvmStatic
    fun error(tag: String, message: String?) {
        if (!message.isNullOrBlank()) {
            Log.e(tag, message)
        } else {
            Log.e(tag, NULL_MESSAGE)
        }
    }

    @JvmStatic
    fun debugChunked(tag: String, message: String, forceLogging: Boolean) {
        if (isEnabled(forceLogging)) {
            logChunked(TYPE_DEBUG, tag, message, forceLogging)
        }
    }

    @JvmStatic
    fun error(tag: String, message: String?, t: Throwable) {
        // Only a null or empty message falls back to NULL_MESSAGE here; a blank message such as
        // spaces is logged as is, unlike the other level methods.
        if (!message.isNullOrEmpty()) {
            Log.e(tag, message, t)
        } else {
            Log.e(tag, NULL_MESSAGE, t)
        }
    }

    // Splits the message into pieces of at most 500 characters and logs each one.
    private fun logChunked(type: Int, tag: String, message: String, forceLogging: Boolean) {
        // For example, 1200 characters give chunks 0..500, 500..1000 and 1000..1200. An empty
        // message skips the loop, and the break stops it once the last chunk ends at length.
        val length = message.length
        var start = 0
        while (length > 0) {
            var end = start + 500
            if (end > length) {
                end = length
            }
            val chunk = message.substring(start, end)
            logByType(
                type = type,
                tag = tag,
                message = chunk,
                forceLogging = forceLogging
            )
            if (end >= length) {
                break
            }
            start = end
        }
    }

    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        debug(tag, false, format, *args)
    }

    @JvmStatic
    fun debug(tag: String, forceLogging: Boolean, format: String, vararg args: Any?) {
        if (isEnabled(forceLogging)) {
            if (args.isEmpty()) {
                Log.d(tag, format)
            } else {
                Log.d(tag, String.format(format, *args))
            }
        }
    }

    /**
     * Empty chunks are skipped, and the debug branch checks isEnabled again with the same
     * forceLogging; debugChunked is the only caller shown, and it passes TYPE_DEBUG.
     */
    private fun logByType(type: Int, tag: String, message: String?, forceLogging: Boolean) {
        if (!message.isNullOrEmpty()) {
            when (type) {
                TYPE_ERROR -> error(tag, message)
                TYPE_INFO -> info(tag, message)
                TYPE_WARN -> warn(tag, message)
                else -> {
                    debug(tag, forceLogging, message)
                }
            }
        }
    }

    @JvmStatic
    fun isLoggingEnabled() = isEnabled(false)

    @JvmStatic
    fun logRaw(level: Int, tag: String, message: String) {
        // Bypasses isEnabled and the null-message fallback; level is an android.util.Log priority
        // such as Log.DEBUG.
        Log.println(level, tag, message)
    }

    @JvmStatic
    fun isEnabled(forceLogging: Boolean): Boolean {
        return forceLogging || !loggingDisabled
    }

    private fun isReleaseBuild(): Boolean {
        return true
    }

    @JvmStatic
    fun log(tag: String, message: String?) = debug(tag, false, message)

    @JvmStatic
    fun d(tag: String, message: String?, tr: Throwable? = null) {
        // With a throwable this prints only while isLoggingEnabled is true, and forceLogging plays
        // no part.
        if (tr == null) debug(tag, false, message) else if (isLoggingEnabled()) Log.d(tag, message, tr)
    }
}
