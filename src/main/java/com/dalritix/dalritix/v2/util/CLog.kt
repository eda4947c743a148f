/*
 * Logging wrapper over android.util.Log in which every method is gated by isDebug. Because isDebug
 * returns false, nothing is logged and the message prefix is never built. When logging is enabled,
 * each message is prefixed with the calling class, line and method, read from a stack trace.
 * @JvmStatic lets Java code call the methods statically.
 */
package com.dalritix.dalritix.v2.util

import android.util.Log

object CLog {
    private const val TAG = "DALRITIX-LOG"
    private const val TAG_LIFE_CYCLE = "LIFE-CYCLE"

    private fun logMsg(msg: String?): String? {
        var msg = msg
        // Frame index 2 skips logMsg and the public CLog method, which leaves the code that called
        // CLog; a CLog method that reached logMsg through an extra helper would report the wrong
        // frame.
        val ste = Throwable().stackTrace[2]
        try {
            msg = ste.className + "\t[Line:" + ste.lineNumber + "]\t" + ste.methodName + " -> " + msg
        } catch (e: Exception) {
            if (msg == null) {
                msg = ""
            }
        }

        return msg
    }

    /**
     * Every caller checks this before calling logMsg, so while it returns false no stack trace is
     * captured.
     */
    private fun isDebug(): Boolean {
        return false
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
    fun e(msg: String?, th: Throwable?) {
        if (isDebug()) Log.e(TAG, logMsg(msg), th)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, th: Throwable?) {
        if (isDebug()) Log.e(tag, logMsg(msg), th)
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
        // Logs at info level under the separate lifecycle tag.
        if (isDebug()) Log.i(TAG_LIFE_CYCLE, logMsg(msg))
    }
}
