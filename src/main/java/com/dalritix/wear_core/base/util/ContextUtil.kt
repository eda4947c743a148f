package com.dalritix.wear_core.base.util

import android.content.Context
import android.content.Intent

/**
 * Starts the service; false when the system refuses it (for example from the background).
 */
fun startService(context: Context, service: Class<*>): Boolean =
    try {
        context.startService(Intent(context, service)) != null
    } catch (e: IllegalStateException) {
        false
    }

@JvmName("startServiceOf")
fun Context.startService(service: Class<*>): Boolean = startService(this, service)
