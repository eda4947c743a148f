/*
 * Wraps android.util.Log with level helpers that prefix each message with the calling class, line
 * and method, plus lc for a lifecycle tag. Every helper checks isDebug first, and it returns
 * false, so nothing is written.
 */
package com.dalritix.wear_core.common

import android.util.Log

object WearLog {
    @Suppress("MemberVisibilityCanBePrivate", "unused", "PrivatePropertyName")
    private val TAG = "WEAR_LOG"
    private val TAG_LIFE_CYCLE = "LIFE-CYCLE"

    private fun logMsg(msg: String?): String? {
        // Index 2 skips logMsg and the public helper and lands on that helper's caller. This holds
        // because every helper calls logMsg directly.
        val ste = Throwable().stackTrace[2]
        var logMsg: String? = msg
        try {
            logMsg = ste.className + "\t[Line:" + ste.lineNumber + "]\t" + ste.methodName + " -> " + logMsg
        } catch (e: Exception) {
            // If building the prefix fails, the bare message is kept, and a null message becomes
            // empty.
            if (logMsg == null) {
                logMsg = ""
            }
        }
        return logMsg
    }

    @JvmStatic
    fun v(msg: String?) {
        if (isDebug()) Log.v(TAG, logMsg(msg))
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        if (isDebug()) Log.v(tag, logMsg(msg))
    }

    @JvmStatic
    fun d(msg: String?) {
        if (isDebug()) Log.d(TAG, logMsg(msg))
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (isDebug()) Log.d(tag, logMsg(msg))
    }

    @JvmStatic
    fun e(msg: String?) {
        if (isDebug()) Log.e(TAG, logMsg(msg))
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (isDebug()) Log.e(tag, logMsg(msg))
    }

    @JvmStatic
    fun e(msg: String?, throwable: Throwable?) {
        if (isDebug()) Log.e(TAG, logMsg(msg), throwable)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, throwable: Throwable?) {
        if (isDebug()) Log.e(tag, logMsg(msg), throwable)
    }

    @JvmStatic
    fun i(msg: String?) {
        if (isDebug()) Log.i(TAG, logMsg(msg))
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (isDebug()) Log.i(tag, logMsg(msg))
    }

    @JvmStatic
    fun lc(msg: String?) {
        if (isDebug()) Log.i(TAG_LIFE_CYCLE, logMsg(msg))
    }

    private fun isDebug(): Boolean = false
}
