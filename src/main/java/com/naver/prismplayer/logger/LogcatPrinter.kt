/*
 * Writes log lines to Logcat. Without a throwable, any level goes through Log.println. With a
 * throwable, the level selects the matching Log method so the stack trace is included, and
 * unmatched levels are dropped.
 */
package com.naver.prismplayer.logger

import android.util.Log

class LogcatPrinter : Logger.Printer {

    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        if (e == null) {
            Log.println(level, tag, message)
        } else {
            when (level) {
                Log.VERBOSE -> Log.v(tag, message, e)
                Log.DEBUG -> Log.d(tag, message, e)
                Log.INFO -> Log.i(tag, message, e)
                Log.WARN -> Log.w(tag, message, e)
                Log.ERROR -> Log.e(tag, message, e)
                Log.ASSERT -> Log.wtf(tag, message, e)
            }
        }
    }
}
