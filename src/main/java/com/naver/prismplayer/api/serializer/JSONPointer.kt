/*
 * Writes a value into an org.json JSONObject at a slash-separated path, creating missing
 * intermediate objects, with segments optionally renamed through the alias map.
 */
package com.naver.prismplayer.api.serializer

import org.json.JSONException
import org.json.JSONObject

internal class JSONPointer(pointer: String, private val aliasMap: Map<String, String>? = null) {
    private val tokens: MutableList<String>

    init {
        require(pointer.startsWith("/")) { "A JSON Pointer should start with '/'" }
        this.tokens = pointer.substring(1)
                .split("/")
                .map {
                    aliasMap?.get(it) ?: it
                }
                .toMutableList()
    }

    @Throws(JSONException::class)
    fun set(root: JSONObject, value: Any?) {
        if (tokens.isEmpty()) {
            // there is no token in this JSON path. So we can't set
            return
        }

        var current = root
        while (tokens.size > 1) {
            // Walking consumes the tokens, so each instance places its full path only on the first
            // call; later calls put the last token directly on root.
            val token = tokens.removeAt(0)
            if (current.has(token)) {
                // An existing key that holds a non-object value makes getJSONObject throw
                // JSONException.
                current = current.getJSONObject(token)
            } else {
                val newObject = JSONObject()
                current.put(token, newObject)
                current = newObject
            }
        }
        // With org.json a null value removes this key instead of storing null.
        current.put(tokens[0], value)
    }
}
