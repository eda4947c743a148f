/*
 * Gson deserializer that picks the LineContent subclass from the JSON object's "type" field and
 * deserializes the element as that subclass through the given context.
 */
package com.dalritix.dalritix.v2.view.lockscreen.linecontents

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class LineContentTypeAdapter : JsonDeserializer<LineContent?> {
    /**
     * 상태에 따라 다른 객체를 주입.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LineContent? {
        val asJsonObject = json.asJsonObject
        // A missing or non-string "type" becomes null instead of throwing, which lands in the else
        // branch and turns the element into null.
        val type =
            runCatching {
                asJsonObject["type"].asString
            }.getOrNull()

        when (type) {
            "STOCK" -> {
                return context.deserialize<LineContent>(json, LineContent.Stock::class.java)
            }

            "NEWSPICK", "URLNEWS" -> {
                return context.deserialize<LineContent>(json, LineContent.News::class.java)
            }

            else -> return null
        }
    }
}
