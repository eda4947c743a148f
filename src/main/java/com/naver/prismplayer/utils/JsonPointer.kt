/*
 * Resolves a slash-separated path against parsed org.json values. It returns null when the input
 * is null, the path is invalid or a step is missing. The path is first normalised into tokens,
 * then walked from the root one object key or array index at a time.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.logger.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

/**
 * JSON Pointer
 */
internal object JsonPointer {
    private const val TAG = "JsonPointer"

    fun get(json: Any?, path: String): Any? {
        if (json == null) return null

        val tokens = runCatching { parsePath(path) }
            .onFailure {
                Logger.w(TAG, "Failed to parse path: '$path'", it)
            }
            .getOrNull()
            ?: return null

        var current: Any? = json
        for (token in tokens) {
            when (val node = current) {
                is JSONObject -> {
                    current = node.opt(token)
                }
                is JSONArray -> {
                    // '-' selects the last element. A non-numeric token gives null, and opt gives
                    // null for an out-of-range index.
                    val index = if (token == "-") node.length() - 1 else token.toIntOrNull() ?: return null
                    current = node.opt(index)
                }
                else -> {
                    return null
                }
            }
        }
        return current
    }

    private fun parsePath(path: String): List<String> {
        require(path.startsWith("/")) { "should start with /" }
        // For example, '/a/./b/../c' normalises to [a, c]. A '..' above the root throws, and get
        // logs that and returns null.
        if (path == "/") return emptyList()

        val tokens = LinkedList<String>()
        path.split('/').forEach { s ->
            when {
                s == ".." -> {
                    require(tokens.isNotEmpty()) { "stack underflow" }
                    tokens.removeLast()
                }
                s.isEmpty() || s == "." -> {
                    // skip
                }
                else -> {
                    tokens.addLast(s)
                }
            }
        }

        return tokens
    }
}
