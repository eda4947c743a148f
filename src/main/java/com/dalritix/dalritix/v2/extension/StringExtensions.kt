/*
 * Parses JSON text into a string-keyed map and declares a toast helper.
 */
package com.dalritix.dalritix.v2.extension

import android.content.Context
import android.widget.Toast
import com.dalritix.dalritix.DalriTixApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun String.toMapArguments(): Map<String, Any?> =
    try {
        // Bad JSON, or a null parse result hitting !!, is caught and printed, and the function
        // returns an empty map.
        Gson().fromJson<Map<String, Any?>?>(this, object : TypeToken<Map<String, Any?>>() {}.type)!!
    } catch (e: Exception) {
        e.printStackTrace()

        mapOf()
    }

// No toast is shown; always returns null
fun String.toDebugToast(context: Context? = DalriTixApp.getGlobalApplicationContext()): Toast? = null
