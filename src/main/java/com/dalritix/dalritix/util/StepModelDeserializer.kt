/*
 * Gson deserializer that builds a StepChannelModel from a JSON object with a date string, an
 * integer array for value and an integer coin.
 */
package com.dalritix.dalritix.util

import com.dalritix.wear_core.base.StepChannelModel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class StepModelDeserializer : JsonDeserializer<StepChannelModel> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): StepChannelModel {
        // Only a null element reaches the throw; a non-object element or a missing key fails
        // earlier in the accessor calls.
        return json?.asJsonObject?.let {
            StepChannelModel(
                date = it["date"].asString,
                value = it["value"].asJsonArray.map { jsonElement ->
                    jsonElement.asInt
                },
                coin = it["coin"].asInt
            )
        } ?: throw NullPointerException("Null")
    }
}
