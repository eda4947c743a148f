/*
 * Immutable component description that serializes to a JSONObject, with each event's own JSON
 * nested in an array.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.toJsonArray
import com.naver.prismplayer.utils.toJsonOrNull
import com.naver.prismplayer.utils.Jsonable
import org.json.JSONObject

data class MetaComponent(
    val componentId: String,
    val componentType: String,
    val serviceId: String,
    val version: String,
    val visible: Boolean,
    val customData: String? = null,
    val events: List<MetaEvent> = emptyList()
) : Jsonable {
    /**
     * Builds a map of every field, with events turned into an array through MetaEvent.toJson, then
     * converts it with toJsonOrNull; an empty JSONObject is returned if that gives null.
     */
    override fun toJson(): JSONObject = (mapOf(
            "componentId" to componentId,
            "componentType" to componentType,
            "serviceId" to serviceId,
            "version" to version,
            "visible" to visible,
            "customData" to customData,
            "events" to (events.map { it.toJson() }).toJsonArray()
        )).toJsonOrNull() ?: JSONObject()
}
