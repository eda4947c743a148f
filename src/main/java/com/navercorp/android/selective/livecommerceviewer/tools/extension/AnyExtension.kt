/*
 * JSON conversion helpers built on Gson that do not throw: each catches any Throwable, logs it and
 * returns a fallback (a null body, an empty JsonObject or an empty string). toRequestBody2 and
 * toJsonString both go through toJsonObject2.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal fun Any.toRequestBody2(): RequestBody? {
    return try {
        // Because toJsonObject2 already catches its own errors, an object that fails to convert
        // becomes the body {} rather than null.
        val json = this.toJsonObject2().toString()
        json.toRequestBody("application/json".toMediaTypeOrNull())
    } catch (e: Throwable) {
        ShoppingLiveViewerLogger.e("AnyExtension", "toRequestBody() error > $this", e)
        null
    }
}

/**
 * Only a value that Gson turns into a JSON object works; a null receiver, a collection or a
 * primitive makes asJsonObject throw, so it yields an empty JsonObject.
 */
internal fun Any?.toJsonObject2(excludeFieldName: String? = null): JsonObject {
    return try {
        if (excludeFieldName == null) {
            GsonBuilder().create()
                .toJsonTree(this).asJsonObject
        } else {
            val strategy = object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes?): Boolean {
                    // Matches by field name at any nesting depth, so a field with the same name
                    // inside a nested object is skipped too.
                    return f?.name == excludeFieldName
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            }
            GsonBuilder().addSerializationExclusionStrategy(strategy).create()
                .toJsonTree(this).asJsonObject
        }
    } catch (e: Throwable) {
        ShoppingLiveViewerLogger.e("AnyExtension", "toJsonObject > error message:${e.message}", e)
        JsonObject()
    }
}

fun Any?.toJsonObject(excludeFieldName: String? = null): JsonObject = toJsonObject2(excludeFieldName)

@JvmName("toJsonStringOf")
internal fun toJsonString(value: Any?): String = value.toJsonString()

internal fun Any?.toJsonString(): String {
    try {
        return when {
            // Null becomes the literal text null, as in JSON.
            this == null -> return "null"
            // Collections are serialized as arrays here because toJsonObject2 would reject them.
            this is Collection<*> -> {
                Gson().toJsonTree(this).asJsonArray.toString()
            }

            else -> {
                this.toJsonObject2().toString()
            }
        }
    } catch (e: Throwable) {
        ShoppingLiveViewerLogger.e("AnyExtension", "toJsonString > error message:${e.message}", e)
        return ""
    }
}
