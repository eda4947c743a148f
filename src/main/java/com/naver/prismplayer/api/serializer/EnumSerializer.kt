/*
 * Gson deserializer that turns a JSON string into the enum constant whose name matches it,
 * returning null instead of throwing when nothing matches.
 */
package com.naver.prismplayer.api.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class EnumSerializer<E : Enum<E>>(private val enumClass: Class<E>) : JsonDeserializer<E> {

    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type,
                             context: JsonDeserializationContext): E? {
        val value = jsonElement.asString
        val enumConstants = enumClass.enumConstants ?: return null
        for (constant in enumConstants) {
            // The comparison is exact and case-sensitive, so "foo" never matches a constant named
            // FOO.
            if (value == constant.name) {
                return constant
            }
        }
        return null
    }

}
