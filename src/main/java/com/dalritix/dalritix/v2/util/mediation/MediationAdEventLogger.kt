/*
 * Forwards ad events to FirebaseEventUtils after merging shared default parameters into each
 * event's own parameters.
 */
package com.dalritix.dalritix.v2.util.mediation

import android.os.Bundle

import androidx.core.os.bundleOf

import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger

class MediationAdEventLogger(
    private val defaultParams: Bundle = bundleOf()
) : AdEventLogger {

    private val debugLogger by lazy { AdEventDebugLogger() }

    /**
     * Parameters accumulate across calls, and a repeated key is overwritten. When a bundle was
     * passed to the constructor, that same caller-owned bundle is changed here.
     */
    override fun setParams(params: Bundle) {
        defaultParams.putAll(params)
    }

    override fun logEvent(event: AdEvent, eventParams: Bundle) {
        // The event bundle is copied so the caller's bundle is left unchanged. Defaults are added
        // afterwards, so a default wins over an event parameter with the same key.
        val bundle = eventParams.deepCopy()
        bundle.putAll(defaultParams)

        val eventName = event.eventName
        FirebaseEventUtils.event(eventName, bundle)
    }
}
