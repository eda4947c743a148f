// Stand-in for part of the NTracker analytics SDK (not served by any registry), beside the in-tree files it works with.
package com.navercorp.ntracker.ntrackersdk.model

import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Decides which logs this device sends. The collector's heartbeat answer, stored by
 * SharedPreferenceManager, may hold {"sampling_rate": 0..100, "sampling_types": [...]}: the log
 * types listed are sent only by devices whose sampling index (0..99) is below the rate. With no
 * stored answer every log is sent.
 */
class NTrackerSamplingInfo(private val samplingIndex: Int) {

    private fun config(): JSONObject? = try {
        SharedPreferenceManager.getSamplingInfo().takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
    } catch (e: JSONException) {
        null
    }

    fun isSampleDevice(): Boolean {
        val rate = config()?.optInt(KEY_RATE, FULL_RATE) ?: FULL_RATE
        return samplingIndex < rate
    }

    fun checkSendLog(eventType: String): Boolean {
        val types = config()?.optJSONArray(KEY_TYPES) ?: return true
        for (i in 0 until types.length()) {
            if (types.optString(i) == eventType) return isSampleDevice()
        }
        return true
    }

    companion object {
        private const val KEY_RATE = "sampling_rate"
        private const val KEY_TYPES = "sampling_types"
        private const val FULL_RATE = 100
    }
}
