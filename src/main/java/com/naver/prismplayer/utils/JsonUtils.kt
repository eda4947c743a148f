/*
 * Extension helpers over org.json's JSONObject and JSONArray for iterating, writing and, above
 * all, lenient reading. Path reads go through getOrNull, which hands paths starting with "/" to
 * JsonPointer and treats any other path as a plain key or array index. The typed readers
 * (intOrNull, stringOrNull and the rest) then pass the raw value to the jsonXxxOf converters.
 * Those accept numbers or numeric strings and return null instead of throwing when a value is
 * missing or has the wrong type.
 */
@file:JvmName("JsonUtils")

package com.naver.prismplayer.utils

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.forEach(action: (Any) -> Unit) {
    for (index in 0 until length()) {
        action(get(index))
    }
}

fun JSONArray.forEachIndexed(action: (Int, Any) -> Unit) {
    for (index in 0 until length()) {
        action(index, get(index))
    }
}

/**
 * The list is presized to the array length, and the result keeps the array's element order.
 */
fun <R> JSONArray.map(transform: (Any) -> R): List<R> {
    val list = ArrayList<R>(length())
    for (index in 0 until length()) {
        list.add(transform(get(index)))
    }
    return list
}

fun <R> JSONArray.mapNotNull(transform: (Any) -> R?): List<R> {
    val list = ArrayList<R>(length())
    for (index in 0 until length()) {
        // A null returned by transform drops that element, so the result can be shorter than the
        // array.
        transform(get(index))?.let(list::add)
    }
    return list
}

fun JSONObject.forEach(action: (String, Any) -> Unit) {
    keys().forEach {
        action(it, get(it))
    }
}

fun JSONObject.getFloat(name: String): Float = getDouble(name).toFloat()

/**
 * Reads an optional string with null as the fallback, unlike getString, which throws when the key
 * is missing.
 */
fun JSONObject.getStringOrNull(name: String): String? = optString(name, null)

fun JSONObject.putUri(key: String, uri: Uri?) {
    // JSONObject.put with a null value removes the key, so a null or empty Uri leaves no entry at
    // all.
    put(key, if (uri == null || uri == Uri.EMPTY) null else uri.toString())
}

fun JSONObject.putNotEmpty(key: String, value: String?) {
    // A null or empty string removes the key rather than storing "", for the same reason as
    // putUri.
    put(key, if (value.isNullOrEmpty()) null else value)
}

fun <V> Map<String, V>?.toJsonOrNull() = this?.let { map ->
    if (map.isEmpty()) {
        null
    } else {
        val json = JSONObject()
        map.forEach {
            // putOpt skips null values, so a map such as {"a" to null} produces an empty object,
            // which the next check turns into null.
            json.putOpt(it.key, it.value)
        }
        if (json.length() > 0) json else null
    }
}

fun Iterable<JSONObject>.toJsonArray(): JSONArray {
    return JSONArray().apply {
        for (obj in this@toJsonArray) {
            put(obj)
        }
    }
}

// Paths starting with "/" are resolved as JSON pointers, anything else as a plain key.
fun JSONObject.getOrNull(path: String): Any? = if (path.startsWith("/")) {
    JsonPointer.get(this, path)
} else {
    opt(path)
}

fun JSONObject.objectOrNull(path: String) = getOrNull(path) as? JSONObject

fun JSONObject.arrayOrNull(path: String) = getOrNull(path) as? JSONArray

/**
 * A stored 2.9 reads as 2 through Number.toInt, while the string "2.9" reads as null because
 * toIntOrNull rejects it.
 */
fun JSONObject.intOrNull(path: String): Int? = getOrNull(path)?.let(::jsonIntOf)

fun JSONObject.longOrNull(path: String): Long? = getOrNull(path)?.let(::jsonLongOf)

fun JSONObject.doubleOrNull(path: String): Double? = getOrNull(path)?.let(::jsonDoubleOf)

fun JSONObject.floatOrNull(path: String): Float? = doubleOrNull(path)?.toFloat()

fun JSONObject.stringOrNull(path: String): String? = getOrNull(path)?.let(::jsonStringOf)

fun JSONObject.booleanOrNull(path: String): Boolean? = getOrNull(path)?.let(::jsonBooleanOf)

fun JSONObject.stringListOrNull(path: String): List<String>? =
        arrayOrNull(path)?.let { a ->
            val list = ArrayList<String>(a.length())
            for (index in 0 until a.length()) {
                // Non-string elements are stringified, so the number 5 becomes "5".
                a.get(index).let(::jsonStringOf)?.let(list::add)
            }
            list
        }

fun JSONObject.objectListOrNull(path: String): List<JSONObject>? =
        arrayOrNull(path)?.let { a ->
            val list = ArrayList<JSONObject>(a.length())
            for (index in 0 until a.length()) {
                // Elements that are not objects are skipped, so the list length can differ from
                // the array length.
                a[index]?.let { it as? JSONObject }?.let(list::add)
            }
            list
        }

// Paths starting with "/" are resolved as JSON pointers, anything else as an index.
fun JSONArray.getOrNull(path: String): Any? = if (path.startsWith("/")) {
    JsonPointer.get(this, path)
} else {
    // A non-numeric path such as "x" gives null; "3" reads index 3 through opt, which returns null
    // when there is no such index.
    path.toIntOrNull()?.let(this::opt)
}

fun JSONArray.objectOrNull(path: String) = getOrNull(path) as? JSONObject

fun JSONArray.arrayOrNull(path: String) = getOrNull(path) as? JSONArray

/**
 * Any non-null value becomes its toString, for example true becomes "true".
 */
fun jsonStringOf(value: Any?): String? = (value as? String) ?: value?.toString()

fun jsonIntOf(value: Any?): Int? {
    return when (value) {
        is Int -> value
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }
}

fun jsonLongOf(value: Any?): Long? = when (value) {
    is Long -> value
    is Number -> value.toLong()
    is String -> value.toLongOrNull()
    else -> null
}

fun jsonDoubleOf(value: Any?): Double? = when (value) {
    is Double -> value
    is Number -> value.toDouble()
    is String -> value.toDoubleOrNull()
    else -> null
}

fun jsonBooleanOf(value: Any?): Boolean? = when {
    value is Boolean -> value
    // Matching ignores case, so "TRUE" gives true; other strings such as "yes", and numbers such
    // as 1, give null.
    value is String && value.equals("true", ignoreCase = true) -> true
    value is String && value.equals("false", ignoreCase = true) -> false
    else -> null
}
