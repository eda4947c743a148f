/*
 * Validates attributes and forwards log events to a LogHandler, reporting every problem through
 * the inner logger instead of throwing. Each level method v through crash passes its message and
 * per-call attributes to handleLog, which screens them in filterLocalMap before handing them to
 * the handler. Persistent attributes go through the private addAttribute checks, which enforce key
 * length, reserved keys, a 20-key cap and value truncation. Log level, crash and session calls act
 * only when the handler is a NeloLogHandler; any other handler gets a warning and nothing else.
 */
package com.naver.nelo.sdk.android.logger

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils

/**
 * Passes log events (see [Log]) and attributes to its [LogHandler].
 */

open class Logger {
    /**
     * Set once in the constructor; every call below delegates to it. Only a NeloLogHandler
     * supports the log level, crash, session and custom-attribute-cap paths.
     */
    internal val handler: LogHandler
    constructor(logHandler: LogHandler) {
        this.handler = logHandler
    }

    /// Develop log
    @JvmOverloads
    fun v(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) =
        handleLog(LogLevel.VERBOSE, "$message", throwable, attributes)

    /// Develop log
    @JvmOverloads
    fun d(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) =
        handleLog(LogLevel.DEBUG, "$message", throwable, attributes)

    /// Recommend to log
    @JvmOverloads
    fun i(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) =
        handleLog(LogLevel.INFO, "$message", throwable, attributes)

    /// Check reason
    @JvmOverloads
    fun w(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) =
        handleLog(LogLevel.WARN, "$message", throwable, attributes)

    /// Need to debug
    @JvmOverloads
    fun e(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) =
        handleLog(LogLevel.ERROR, "$message", throwable, attributes)

    /// We sort of know what is going on, but still can not believe it happened
    @JvmOverloads
    fun wtf(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) =
        handleLog(LogLevel.ASSERT, "$message", throwable, attributes)

    /// Fatal log
    @JvmOverloads
    fun crash(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) =
        handleLog(LogLevel.FATAL, "$message", throwable, attributes)

    /**
     * Public callers always go through the reserved-key check; only setUserId skips it.
     */
    fun addAttribute(key: String?, value: String?) {
        addAttribute(key, value, true)
    }

    /**
     * A null key, or a key that StringUtils marks as reserved for removal, is logged and ignored.
     * Exceptions from the handler are logged, not rethrown.
     */
    fun removeAttribute(key: String?) {
        RuntimeUtils.getInnerLogger().i("Logger.removeAttribute, key = $key")
        try {
            if (key == null) {
                RuntimeUtils.getInnerLogger().e("removeAttribute, the key is null")
                return
            }
            if (StringUtils.isRemovingReservedKey(key)) {
                RuntimeUtils.getInnerLogger().e("The key [$key] can not be removed in logger!")
                return
            }
            handler.removeAttribute(key)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("removeAttribute error", e)
        }
    }

    /**
     * Returns null for a null key or when the handler throws; otherwise returns whatever the
     * handler holds for the key.
     */
    fun getAttribute(key: String?): String? {
        return try {
            if (key == null) {
                RuntimeUtils.getInnerLogger().e("getAttribute, the key is null")
                return null
            }
            handler.getAttribute(key)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("getAttribute error", e)
            null
        }
    }

    fun setUserId(userId: String?) {
        try {
            RuntimeUtils.getInnerLogger().i("Logger.setUserId userId = $userId")
            // Passes false so the reserved "UserId" key can be written here. The length, cap and
            // validity checks still apply, and a null userId reaches the handler as a null value.
            addAttribute("UserId", userId, false)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().e("Logger setUserId error", e)
        }
    }

    fun setLogLevel(logLevel: LogLevel?) {
        try {
            RuntimeUtils.getInnerLogger().i("Logger.setLogLevel logLevel = $logLevel")
            val handler = this.handler
            // Other handler types have no log level to set, so the call becomes a logged no-op.
            if (handler !is NeloLogHandler) {
                RuntimeUtils.getInnerLogger().w("setLogLevel, The Logger has no NeloLogHandler")
                return
            }
            handler.setLogLevel(logLevel)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().e("Logger setLogLevel error", e)
        }
    }

    /**
     * Checks run in this order: null key, length over 64, the custom-attribute cap, reserved key,
     * key validity, then value length. The first check that fails logs an error and drops the
     * attribute.
     */
    private fun addAttribute(key: String?, value: String?, needCheckReserved: Boolean = true) {
        try {
            RuntimeUtils.getInnerLogger().i("Logger.addAttribute, {$key, $value}")
            if (key == null) {
                RuntimeUtils.getInnerLogger().e("addAttribute, key null will be ignored")
                return
            }
            if (key.length > 64) {
                RuntimeUtils.getInnerLogger().e("The key [" + RuntimeUtils.shrinkAttrKey(key) + "] name is too long, maximum supported length 64")
                return
            }
            // The cap counts only attributes already in the NeloLogHandler. With 20 present, a new
            // key is rejected, but re-setting an existing key passes because containsCustomAttr is
            // true.
            if (handler is NeloLogHandler && (handler as NeloLogHandler).customAttrSize >= 20 && !(handler as NeloLogHandler).containsCustomAttr(key)) {
                RuntimeUtils.getInnerLogger().e("Logger can't contain more than 20 custom attrs, $key ignored")
                return
            }
            if (needCheckReserved && StringUtils.isAddingReservedKey(key)) {
                RuntimeUtils.getInnerLogger().e("The key [$key] can not be override in logger!")
                return
            }
            if (!StringUtils.isValidCustomKey(key)) {
                RuntimeUtils.getInnerLogger().e("Logger key [$key] is invalid!")
                return
            }
            // The value is stored truncated rather than rejected. For example, a 40000-character
            // value is stored as its first 30720 characters, and the error reports the full
            // length.
            if (value != null && value.length > 30720) {
                handler.addAttribute(key, value.substring(0, 30720))
                RuntimeUtils.getInnerLogger().e("The attr value is too long, maximum supported length 30720 attr: " + key + ", value length: " + value.length)
            } else {
                handler.addAttribute(key, value)
            }
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("addAttribute error", e)
        }
    }

    /**
     * The timestamp default is evaluated at call time, so it records when the log call was made.
     * Per-call attributes never reach the handler unfiltered.
     */
    protected open fun handleLog(level: LogLevel, message: String, throwable: Throwable?, localAttributes: Map<String, Any>,
                            timestamp: Long? = System.currentTimeMillis()) {
        try {
            if (localAttributes.isNotEmpty()) {
                RuntimeUtils.getInnerLogger().i("handleLog, localAttributes = $localAttributes")
            }
            val map = filterLocalMap(localAttributes)
            handler.handleLog(level, message, throwable, map, timestamp)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("handle log error", e)
        }
    }

    /**
     * Builds a new map, so the caller's map is never changed. Per-call keys get the same checks as
     * persistent ones, except there is no reserved-key bypass.
     */
    private fun filterLocalMap(localAttributes: Map<String, Any>): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        for (key in localAttributes.keys) {
            // The key type is non-null, but a map passed in from Java can still hold a null key.
            if (key == null) {
                RuntimeUtils.getInnerLogger().e("filterLocalMap, key null will be ignored")
                continue
            }
            // Only accepted keys are counted, so rejected keys do not use up the 20 slots. Once 20
            // are accepted, the loop stops. For example, with 25 valid keys, the first 20 in the
            // caller's iteration order are kept and the rest are dropped.
            if (map.size >= 20 && !map.containsKey(key)) {
                RuntimeUtils.getInnerLogger().e("localAttributes can't contain more than 20 attrs, key [$key] ignored")
                break
            }
            if (key.length > 64) {
                RuntimeUtils.getInnerLogger().e("The key [" + RuntimeUtils.shrinkAttrKey(key) + "] name is too long, maximum supported length 64")
                continue
            }
            if (StringUtils.isAddingReservedKey(key)) {
                RuntimeUtils.getInnerLogger().e("The key [$key] can not be override!")
                continue
            }
            if (!StringUtils.isValidCustomKey(key)) {
                RuntimeUtils.getInnerLogger().e("[handleLog] The key [$key] is invalid!")
                continue
            }
            // Long values are converted with toString before truncation, so the stored value
            // becomes a String of 30720 characters. Shorter values keep their original type.
            if (localAttributes[key] != null && localAttributes[key].toString().length > 30720) {
                val value = localAttributes[key].toString().substring(0, 30720)
                map[key] = value
                RuntimeUtils.getInnerLogger().e("[handleLog] The attr value is too long, maximum supported length 30720 attr: " + key + ", value Length: " + localAttributes[key].toString().length)
                continue
            }
            // A null value, possible from Java callers, is stored as the string "null".
            map[key] = (localAttributes[key] ?: "null")
        }
        return map
    }

    /**
     * Crash handling is delegated only to a NeloLogHandler; with any other handler the crash is
     * not recorded.
     */
    internal fun handleCrash(message: String, throwable: Throwable? = null) {
        try {
            val handler = this.handler
            if (handler !is NeloLogHandler) {
                RuntimeUtils.getInnerLogger().w("handleCrash, The Logger has no NeloLogHandler")
                return
            }
            handler.handleCrash(message, throwable)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("handleCrash error", e)
        }
    }

    /**
     * Returns the built crash Log without sending it. It returns null when the handler is not a
     * NeloLogHandler or when generation throws.
     */
    internal fun handleGenerateCrashLog(message: String, throwable: Throwable? = null): Log? {
        try {
            val handler = this.handler
            if (handler !is NeloLogHandler) {
                RuntimeUtils.getInnerLogger().w("handleGenerateCrashLog, The Logger has no NeloLogHandler")
                return null
            }
            return handler.generateCrashLog(message, throwable)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("handleGenerateCrashLog error", e)
        }
        return null
    }

    /**
     * Session events bypass filterLocalMap and the reserved-key checks. The map always carries
     * logType "NeloInit" and the event name, and it is logged at DEBUG level.
     */
    internal fun handleSessionLog(neloEvent: String, message: String, sessionMode: SessionMode) {
        try {
            if (handler !is NeloLogHandler) {
                RuntimeUtils.getInnerLogger().w("handleSessionLog, The Logger has no NeloLogHandler")
                return
            }
            val map: MutableMap<String, Any?> = HashMap()
            map["logType"] = "NeloInit"
            map["NeloEvent"] = neloEvent
            // SessionSaved is added only for SEND_WITH_SAVE; in other modes the key is absent, not
            // set to "false".
            if (sessionMode == SessionMode.SEND_WITH_SAVE) {
                map["SessionSaved"] = "true"
            }
            (handler as NeloLogHandler).handleSessionLog(LogLevel.DEBUG, message, map)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("handleSessionLog error", e)
        }
    }

    class Builder(reportServer: String?, txtToken: String?, projectVersion: String?)
        : BaseBuilder<Builder>(reportServer, txtToken, projectVersion) {
        /**
         * Runs the base build first, which must set up the logger, and then logs the init event.
         * It returns whatever logger the base left, which may be null.
         */
        override fun build(): Logger? {
            super.build()
            logInitEvent()
            return logger
        }
    }
}
