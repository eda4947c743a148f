/*
 * PRIV frame whose utc is read from a JSON body; a missing key or an unparsable body gives 0.
 */
package com.naver.prismplayer.metadata

import org.json.JSONObject

internal class WowzaTimestamp(data: ByteArray) : PrivFrame(OWNER, data) {

    val utc: Long =
        runCatching { JSONObject(data.toString(charset = Charsets.UTF_8)).optLong("utc") }
            .getOrDefault(0L)

    companion object {
        const val OWNER = "live.metadata"
    }
}
