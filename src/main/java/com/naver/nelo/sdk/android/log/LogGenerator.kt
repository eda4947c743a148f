package com.naver.nelo.sdk.android.log

import android.os.Build
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel

/**
 * Builds the [Log] events: the logger's attributes (less the removed ones), the call's own
 * attributes, then the level, message, time and the throwable's stack trace.
 */
object LogGenerator {
    fun generateLog(
        reportServer: String,
        logType: LogType,
        attrsAdd: Map<String, Any?>,
        attrsRemove: Set<String>,
        timestamp: Long?,
        localAttributes: Map<String, Any?>,
        level: LogLevel,
        message: String,
        throwable: Throwable?
    ): Log {
        val time = timestamp ?: System.currentTimeMillis()
        val attributes = LinkedHashMap<String, Any?>()
        attrsAdd.filterKeys { it !in attrsRemove }.forEach { (key, value) -> attributes[key] = value }
        attributes.putAll(localAttributes)
        attributes["logLevel"] = level.name
        attributes["body"] = message
        attributes["logTime"] = time
        attributes["logSource"] = "Android"
        attributes["Platform"] = "Android ${Build.VERSION.RELEASE}"
        attributes["DeviceModel"] = Build.MODEL
        if (AppLogger.isFirstInstalled) {
            attributes["FirstInstalled"] = "true"
        }
        throwable?.let {
            attributes["Exception"] = android.util.Log.getStackTraceString(it)
        }
        return Log(reportServer, logType, time, attributes)
    }

    /** An event with no fields, for measuring what storage takes beyond the fields. */
    fun generateEmptyLog(): Log = Log("", LogType.NORMAL, System.currentTimeMillis(), emptyMap())
}
