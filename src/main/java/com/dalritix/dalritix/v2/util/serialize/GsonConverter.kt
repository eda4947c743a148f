/*
 * Wraps a Gson instance to turn objects into JSON and back, including lists whose element class is
 * known only at runtime.
 */
package com.dalritix.dalritix.v2.util.serialize

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GsonConverter(val gson: Gson = Gson()) : JsonConverter {

    override fun <T> serializeToJson(data: T): String {
        return gson.toJson(data)
    }

    override fun <T : Any> deserializeFromJson(json: String, type: Class<T>): T {
        return gson.fromJson(json, type)
    }

    override fun <T : Any> deserializeListFromJson(json: String, type: Class<T>): List<T> {
        // Without the parameterized List type, Gson would build generic map objects instead of
        // instances of the given class.
        return gson.fromJson(json, TypeToken.getParameterized(List::class.java, type).type)
    }
}
