/*
 * Contract for sending ad events with or without a shared default bundle, plus a debug log hook.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle

interface AdEventLogger {
    val defaultBundle: Bundle

    fun logEvent(eventName: String, params: Bundle)

    fun logEventWithoutDefaultBundle(eventName: String, params: Bundle)

    fun executeDebugLog(eventName: String, bundle: Bundle)
}
