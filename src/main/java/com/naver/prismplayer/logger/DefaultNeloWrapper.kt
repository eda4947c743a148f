/*
 * Forwards log calls to a Nelo logger and runs every logger call after the build inside runSafely,
 * on one background HandlerThread, so that exceptions from the SDK never reach the caller. The
 * logger is built at construction with DEBUG level, then given the user id and the app and player
 * attributes. Later userId changes and updateAttributes edit that same logger state on the same
 * thread. print adds errorCode and Tag attributes to each message and flushes AppLogger for
 * error-level and higher messages.
 */
package com.naver.prismplayer.logger

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.Logger as NeloLogger

class DefaultNeloWrapper(
        reportServer: String,
        txtToken: String,
        projectVersion: String,
        appName: String,
        appVersion: String,
        playerId: String,
        userId: String? = null
) : NeloWrapper {

    /**
     * Created and started on first use, which already happens during construction because the
     * logger's setup block calls runSafely.
     */
    private val thread by lazy {
        HandlerThread("DefaultNeloWrapperThread").apply { start() }
    }

    private val handler by lazy {
        Handler(thread.looper)
    }

    private val logger: NeloLogger = NeloLogger.Builder(reportServer, txtToken, projectVersion)
            .setLogLevel(LogLevel.DEBUG)
            .build()!!
            .apply {
                runSafely {
                    setUserId(userId)
                    addAttribute("AppName", appName)
                    addAttribute("AppVersion", appVersion)
                    addAttribute("PlayerId", playerId)
                }
            }

    /**
     * The setter stores the field at once, but the logger gets the new id later on the logger
     * thread, after any work already queued there.
     */
    override var userId: String? = userId
        set(value) {
            field = value
            runSafely {
                logger.setUserId(value)
            }
        }

    // Runs the block on the logger thread, swallowing any failure.
    private inline fun runSafely(crossinline block: NeloWrapper.() -> Unit) {
        val safeBlock = {
            try {
                block()
            } catch (e: Throwable) {
            }
        }
        // When already on the logger thread the block runs inline, so nested calls keep their
        // order instead of being re-posted behind queued work.
        if (Looper.myLooper() == thread.looper) {
            safeBlock()
        } else {
            handler.post {
                safeBlock()
            }
        }
    }

    internal fun defaultAttributesOf(errorCode: String, location: String) =
            mapOf("errorCode" to errorCode, "Tag" to location)

    /**
     * Each key is removed first, so a null value deletes the attribute and a non-null value
     * replaces it; for example ("Screen", null) clears Screen.
     */
    override fun updateAttributes(vararg attributes: Pair<String, String?>) {
        runSafely {
            attributes.forEach { (key, value) ->
                logger.removeAttribute(key)
                if (value != null) {
                    logger.addAttribute(key, value)
                }
            }
        }
    }

    override fun print(level: Int, tag: String, message: String, errorCode: String, throwable: Throwable?) {
        runSafely {
            val attributes = defaultAttributesOf(errorCode, tag)
            // Levels other than ASSERT, DEBUG, INFO, WARN and ERROR, such as Log.VERBOSE, are not
            // sent.
            when (level) {
                Log.ASSERT -> logger.wtf(message, throwable, attributes)
                Log.DEBUG -> logger.d(message, throwable, attributes)
                Log.INFO -> logger.i(message, throwable, attributes)
                Log.WARN -> logger.w(message, throwable, attributes)
                Log.ERROR -> logger.e(message, throwable, attributes)
                else -> {
                    // Ignore
                }
            }
            // ERROR (6) and ASSERT (7) pass this check and trigger a flush, while VERBOSE through
            // WARN (2 to 5) do not flush here.
            if (level >= Log.ERROR) {
                // Force to send logs to Nelo server when the log message is important.
                AppLogger.flush()
            }
        }
    }
}
