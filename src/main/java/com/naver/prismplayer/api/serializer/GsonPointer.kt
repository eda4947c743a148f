/*
 * Writes a value into a Gson JsonObject at a slash-separated path, creating any missing
 * intermediate objects on the way; path segments are first renamed through the optional alias map.
 */
package com.naver.prismplayer.api.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonObject

// JSONPointer
internal class GsonPointer(pointer: String, private val aliasMap: Map<String, String>? = null) {
    private val tokens: MutableList<String>

    init {
        require(pointer.startsWith("/")) { "A JSON Pointer should start with '/'" }

        // Example: "/a/b" with alias a→x gives tokens [x, b], so set creates or reuses root.x and
        // adds b there.
        this.tokens = pointer.substring(1)
                .split("/")
                .map {
                    aliasMap?.get(it) ?: it
                }
                .toMutableList()
    }

    fun set(root: JsonObject, value: JsonElement) {
        if (tokens.isEmpty()) {
            // there is no token in this JSON path. So we can't set
            return
        }

        var current = root
        while (tokens.size > 1) {
            // Tokens are removed as they are walked, so after one call only the last token remains
            // and a later call writes it straight into root.
            val token = tokens.removeAt(0)
            if (current.has(token)) {
                current = current.getAsJsonObject(token)
            } else {
                val newObject = JsonObject()
                current.add(token, newObject)
                current = newObject
            }
        }
        current.add(tokens[0], value)
    }
}
