/*
 * Builds a client id by hashing ANDROID_ID with StringUtils.hashMD5, returning fixed fallback
 * strings for a null context or an empty hash, and maps a device id to a sampling index.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.provider.Settings

object ClientIdUtils {
    private const val TAG = "ClientIdUtils"

    private fun generateClientId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return StringUtils.hashMD5(androidId)
    }

    fun getClientId(ctx: Context?): String {
        if (ctx == null) return "INVALID-CLIENT-ID"
        val clientId = generateClientId(ctx)
        return if (clientId.isEmpty()) "CLIENT-ID_GENERATION-FAIL" else clientId
    }

    fun getSamplingIndex(deviceId: String): Int {
        if (deviceId.isEmpty()) return Int.MAX_VALUE
        var idx = Int.MAX_VALUE
        try {
            // The last three characters are parsed as hex and taken modulo 100: "…a1f" gives 0xa1f
            // = 2591, so 91. Non-hex input throws NumberFormatException, which leaves
            // Int.MAX_VALUE.
            idx = deviceId.takeLast(3).toInt(16) % 100
        } catch (e: RuntimeException) {
        }
        return idx
    }
}
