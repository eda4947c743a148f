package com.naver.prismplayer.api.serializer

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Reads and writes a [Uri] as its string form; an empty or null string reads as [Uri.EMPTY].
 */
internal class UriSerializer : JsonSerializer<Uri>, JsonDeserializer<Uri> {
    override fun serialize(src: Uri?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src?.let { JsonPrimitive(it.toString()) } ?: JsonNull.INSTANCE

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Uri =
        json.takeUnless { it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) } ?: Uri.EMPTY
}
