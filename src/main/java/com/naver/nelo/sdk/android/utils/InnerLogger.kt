package com.naver.nelo.sdk.android.utils

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * The SDK's own diagnostics, printed to logcat under one tag.
 */
class InnerLogger(private val tag: String) {
    @JvmOverloads
    fun d(message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    @JvmOverloads
    fun i(message: String, throwable: Throwable? = null) {
        Log.i(tag, message, throwable)
    }

    @JvmOverloads
    fun w(message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    @JvmOverloads
    fun e(message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}

val innerLogger: InnerLogger = InnerLogger("NeloSdk")

/** This JSON text indented for reading; other text as it is. */
fun String.formatJSON(): String = try {
    val text = trim()
    if (text.startsWith("[")) JSONArray(text).toString(2) else JSONObject(text).toString(2)
} catch (e: Exception) {
    this
}
