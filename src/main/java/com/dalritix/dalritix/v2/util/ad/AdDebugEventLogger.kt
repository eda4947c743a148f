/*
 * Sends Firebase ad_debug_event entries, each tagged with event_name over a deep copy of
 * defaultParams, so the shared defaults stay unchanged.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.util.FirebaseEventUtils

class AdDebugEventLogger(
    val defaultParams: Bundle = bundleOf(),
) {
    fun logEvent(eventName: String) {
        val bundle = defaultParams.deepCopy().apply {
            putString("event_name", eventName)
        }
        FirebaseEventUtils.event("ad_debug_event", bundle)
    }
}
