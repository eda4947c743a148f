// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk.util

import android.util.Log

/** The SDK's log: debug and info lines only while debugging is on; warnings, errors and always-lines always. */
object GLog {
    @Volatile
    private var debug = false

    fun setDebug(enable: Boolean) {
        debug = enable
    }

    fun always(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun d(tag: String, message: String) {
        if (debug) Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        if (debug) Log.i(tag, message)
    }

    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
