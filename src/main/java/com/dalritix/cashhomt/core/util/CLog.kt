/*
 * Sends log messages to android.util.Log only when CashHomtAppContext.appMeta has DEBUG set to
 * true, and prefixes each one with the calling class, line number and method name. A null appMeta
 * counts as not debug. Every public method checks isDebug first, so logMsg builds no stack trace
 * and no text while debug is off.
 */
package com.dalritix.cashhomt.core.util

import android.util.Log
import com.dalritix.cashhomt.app.CashHomtAppContext

object CLog {
    private const val TAG = "DALRITIX-LOG"
    private const val TAG_LIFE_CYCLE = "LIFE-CYCLE"

    private fun logMsg(msg: String?): String {
        // Index 2 skips logMsg itself and the public wrapper that called it, so this is the frame
        // of the code that called v, d, e, i or lc. Adding another wrapper layer would shift the
        // index and report the wrong caller.
        val st = Throwable().stackTrace[2]
        return try {
            st.className + "\t[Line:" + st.lineNumber + "]\t" + st.methodName + " -> " + msg
        } catch (e: Exception) {
            msg ?: ""
        }
    }


    private fun isDebug(): Boolean = CashHomtAppContext.appMeta?.DEBUG == true

    @JvmStatic
    fun v(msg: String?) {
        if(isDebug())Log.v(TAG, logMsg(msg))
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        if(isDebug())Log.v(tag, logMsg(msg))
    }

    @JvmStatic
    fun d(msg: String?) {
        if(isDebug())Log.d(TAG, logMsg(msg))
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if(isDebug())Log.d(tag, logMsg(msg))
    }

    @JvmStatic
    fun e(msg: String?) {
        if(isDebug())Log.e(TAG, logMsg(msg))
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if(isDebug())Log.e(tag, logMsg(msg))
    }

    @JvmStatic
    fun e(msg: String?, tr: Throwable?) {
        if(isDebug())Log.e(TAG, logMsg(msg), tr)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable?) {
        if(isDebug())Log.e(tag, logMsg(msg), tr)
    }

    @JvmStatic
    fun i(msg: String?) {
        if(isDebug())Log.i(TAG, logMsg(msg))
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if(isDebug())Log.i(tag, logMsg(msg))
    }

    @JvmStatic
    fun lc(msg: String?) {
        if(isDebug())Log.i(TAG_LIFE_CYCLE, logMsg(msg))
    }
}
