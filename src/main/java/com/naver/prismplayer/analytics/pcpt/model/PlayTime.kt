/*
 * Collects PlayTimeData entries in a mutable list and converts them, in list order, to a JSON
 * array under "infos".
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONArray
import org.json.JSONObject

class PlayTime {
    val infos = ArrayList<PlayTimeData>()

    override fun toString() = "infos=$infos"

    fun toJson(): JSONObject {
        val json = JSONObject()
        // An empty list still writes an empty "infos" array.
        json.put("infos", JSONArray(infos.map { it.toJson() }))
        return json
    }
}
