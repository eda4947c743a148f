/*
 * Holds three integer ad fields and converts them to a JSONObject keyed by their property names.
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONObject

data class AdInfo(
        var adt: Int,
        var ads: Int = 0,
        var adl: Int = 0
) {
    fun toJson(): JSONObject {
        // Fields are mutable, so the JSON reflects values at call time.
        return JSONObject(
                mapOf(
                        "adt" to adt,
                        "ads" to ads,
                        "adl" to adl
                )
        )
    }
}
