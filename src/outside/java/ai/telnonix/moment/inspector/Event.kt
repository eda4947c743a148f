/*
 * Event holds a type, category, data map, message and timestamp, and turns them into a JSON object
 * under five fixed keys. toJson writes the plain fields directly and passes the data map to
 * dataToJson, which converts each value through valueToJson. valueToJson chooses a conversion by
 * the value's runtime type and, for containers, goes through collectionToJson, mapToJson or
 * bundleToJson, which call back into it for each element. equals and hashCode use all five fields,
 * and toString returns the JSON text.
 */
package ai.telnonix.moment.inspector

import ai.telnonix.moment.json.JsonConvertible
import ai.telnonix.moment.json.JsonValueProvider
import ai.telnonix.moment.json.MapConvertible
import ai.telnonix.moment.util.TimestampUtils

import android.os.Bundle

import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The timestamp is taken at construction unless given, so two events built from the same arguments
 * at different moments can compare unequal.
 */
class Event(
    private val type: String,
    private val category: String,
    private val data: Map<String, Any?>,
    private val message: String = "",
    private val timestamp: String = TimestampUtils.currentTimestamp()
) : JsonConvertible {
    override fun toString(): String {
        // Any Throwable from serialization is caught, so printing an event yields a fixed message
        // instead of failing.
        return try {
            toJson().toString()
        } catch (any: Throwable) {
            "Error forming toString output."
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val out = JSONObject()
        out.put(TYPE, type)
        out.put(CATEGORY, category)
        out.put(DATA, dataToJson())
        out.put(MESSAGE, message)
        out.put(TIMESTAMP, timestamp)
        return out
    }

    @Throws(JSONException::class)
    private fun dataToJson(): JSONObject {
        val out = JSONObject()
        for ((key, value1) in data) {
            var value = value1
            // If converting one value throws, the raw value is stored under its key instead, and
            // the other entries are still written.
            val result = runCatching { valueToJson(value) }
            if (result.isSuccess) {
                value = result.getOrNull()
            }
            out.put(key, value)
        }

        return out
    }

    @Throws(JSONException::class)
    private fun valueToJson(value: Any?): Any? {
        var value = value
        if (value == null) {
            return null
        } else if (value is JsonConvertible) {
            value = value.toJson()
        } else if (value is JsonValueProvider) {
            value = value.toJsonValue()
        } else if (value is JSONObject ||
            value is JSONArray ||
            value is Number ||
            value is Boolean ||
            value is String) {
            // Already a JSON-compatible value.
        } else if (value is Collection<*>) {
            value = collectionToJson(value)
        } else if (value is Array<*>) {
            // Arrays are viewed as lists, so arrayOf(1, "x") becomes the JSON array [1,"x"].
            value = collectionToJson(value.asList())
        } else if (value is MapConvertible) {
            value = mapToJson(value.toMap())
        } else if (value is Map<*, *>) {
            value = mapToJson(value)
        } else if (value is Bundle) {
            value = bundleToJson(value)
        } else if (value is TimeZone) {
            value = value.id
        } else {
            value = value.toString()
        }

        return value
    }

    @Throws(JSONException::class)
    private fun collectionToJson(values: Collection<*>): JSONArray {
        val out = JSONArray()
        for (obj in values) {
            out.put(valueToJson(obj))
        }

        return out
    }

    @Throws(JSONException::class)
    private fun mapToJson(map: Map<*, *>): JSONObject {
        val out = JSONObject()
        for ((key1, value) in map) {
            // Entries whose key is not a String are skipped, so a map of 1 to "a" and "b" to 2
            // yields {"b":2}.
            if (key1 is String) {
                out.put(key1, valueToJson(value))
            }
        }
        return out
    }

    @Throws(JSONException::class)
    private fun bundleToJson(bundle: Bundle): JSONObject {
        val out = JSONObject()
        for (key in bundle.keySet()) {
            val value = bundle[key]
            // Bundle keys whose value is null are left out of the output.
            if (value != null) {
                out.put(key, valueToJson(value))
            }
        }
        return out
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Event) {
            return false
        }
        val o = other
        if (type != o.type) {
            return false
        }
        if (category != o.category) {
            return false
        }
        // Data and message must both match before the timestamp is compared.
        if (if (data != o.data) false else message == o.message) {
            return timestamp == o.timestamp
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, so equal events get equal hash codes.
        var result = type.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    companion object {
        /**
         * These key names are the field names in toJson output.
         */
        private const val TYPE = "type"
        private const val CATEGORY = "category"
        private const val DATA = "data"
        private const val MESSAGE = "message"
        private const val TIMESTAMP = "timestamp"
    }
}
