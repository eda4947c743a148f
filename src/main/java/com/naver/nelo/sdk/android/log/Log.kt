package com.naver.nelo.sdk.android.log

import org.json.JSONObject

/**
 * One log event bound for [projectUrl]: its fields are sent as one JSON object.
 */
class Log(
    val projectUrl: String,
    val logType: LogType,
    val time: Long,
    val attributes: Map<String, Any?>
) {
    /** Key and value lengths of all fields, the size the log takes in storage roughly. */
    val lengthApproximate: Long
        get() = attributes.entries.sumOf { (it.key.length + it.value.toString().length).toLong() }

    fun getJsonObject(): JSONObject = JSONObject().apply {
        attributes.forEach { (key, value) -> put(key, value?.toString() ?: "null") }
    }
}
