/*
 * A self-typed builder: setLogLevel returns T, so chained calls on a subclass keep the subclass
 * type. build checks the server and token, then initializes security, storage and message sending
 * in that order. In the main process it also registers the flush receiver, once per process.
 * Finally it wraps a NeloLogHandler in a Logger, which it keeps for logInitEvent.
 */
package com.naver.nelo.sdk.android.logger

import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.buffer.NeloSecurity
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.flush.FlushBroadcastReceiver
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.RuntimeUtils

/**
 * Builds a [Logger] that sends to [reportServer] under the project token [txtToken]. Building needs
 * the SDK's context (set by its data provider): without it, or without a server or token, [build]
 * gives null.
 */
abstract class BaseBuilder<T : BaseBuilder<T>>(
    private val reportServer: String?,
    private val txtToken: String?,
    private val projectVersion: String?
) {
    /**
     * The level given to the handler; logs below it are dropped. It is INFO unless setLogLevel is
     * called before build.
     */
    private var logLevel: LogLevel = LogLevel.INFO

    protected var logger: Logger? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun setLogLevel(logLevel: LogLevel): T {
        this.logLevel = logLevel
        return this as T
    }

    open fun build(): Logger? {
        if (reportServer.isNullOrEmpty() || txtToken.isNullOrEmpty()) {
            RuntimeUtils.getInnerLogger().e("build, reportServer and txtToken are needed")
            return null
        }
        return try {
            // If AppLogger.context was never set, reading it throws
            // UninitializedPropertyAccessException. The catch below logs that and build returns
            // null.
            val context = AppLogger.context
            NeloSecurity.init()
            StorageAdapter.init()
            NeloMessages.init()
            if (AppInfoUtils.isMainProcess(context)) {
                // The lock is on the companion, which all builders share, so concurrent builds in
                // one process register the receiver only once.
                synchronized(Companion) {
                    if (!flushReceiverRegistered) {
                        FlushBroadcastReceiver.register(context)
                        flushReceiverRegistered = true
                    }
                }
            }
            // A null projectVersion is sent as an empty string.
            Logger(NeloLogHandler(reportServer, txtToken, projectVersion ?: "", logLevel)).also { logger = it }
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().e("build, the logger could not be made", e)
            null
        }
    }

    /** Tells the server a logger of this project started. */
    protected fun logInitEvent() {
        // Does nothing until build has succeeded, because logger stays null until then.
        logger?.handleSessionLog("Init", "Logger initialized, version = $projectVersion", SessionMode.SEND)
    }

    private companion object {
        private var flushReceiverRegistered = false
    }
}
