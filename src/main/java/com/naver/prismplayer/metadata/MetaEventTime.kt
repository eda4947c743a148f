/*
 * Describes an event timing by method, time and duration, with optional nested timings, and
 * serializes the whole tree to JSON by recursing through the table.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.toJsonArray
import com.naver.prismplayer.utils.toJsonOrNull
import com.naver.prismplayer.utils.Jsonable
import org.json.JSONObject

/**
 * Recursion stops at entries whose table is empty, which is the default, and each such entry
 * writes an empty table array.
 */
data class MetaEventTime(
        val method: MetaEventMethod,
        val time: Long,
        val duration: Long,
        val table: List<MetaEventTime> = emptyList()
) : Jsonable {
    // Falls back to an empty object when the map cannot be converted.
    override fun toJson(): JSONObject = (mapOf(
            "method" to method,
            "time" to time,
            "duration" to duration,
            "table" to (table.map { it.toJson() }).toJsonArray()
    )).toJsonOrNull() ?: JSONObject()
}
