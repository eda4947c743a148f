/*
 * Immutable event with a time, optional custom data and regions, serialized to a JSONObject.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.toJsonOrNull
import com.naver.prismplayer.utils.Jsonable
import org.json.JSONObject

data class MetaEvent(
    val eventId: String,
    val criteria: String,
    val time: MetaEventTime,
    val customData: String? = null,
    val regions: List<MetaEventRegion> = emptyList()
) : Jsonable {
    /**
     * time goes through its own toJson, but regions is passed as the list itself; a null result
     * from toJsonOrNull yields an empty JSONObject.
     */
    override fun toJson(): JSONObject = (mapOf(
            "eventId" to eventId,
            "criteria" to criteria,
            "time" to time.toJson(),
            "customData" to customData,
            "regions" to regions
        )).toJsonOrNull() ?: JSONObject()
}
