/*
 * Provides QoE logging helpers: indented debug printing of nested objects and arrays, a builder
 * for the top-level JSON log envelope, and the default aliases for user data keys. print keeps a
 * shared depth counter, so printObject and printArray bracket their blocks with matching openers
 * and closers to keep indentation balanced.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.naver.prismplayer.logger.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val QOE_VERSION = 2

const val SDK_VERSION = "1.2.12"

private var filter: Set<String> = emptySet()

fun now(): Long = System.currentTimeMillis()

private val DATE_FORMAT = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

fun Long.toTimeString(): String = DATE_FORMAT.format(Date(this))

private var depth: Int = 0

/**
 * A closing bracket lowers the depth before printing and an opener raises it after, so each opener
 * and its closer share one indent; an empty string throws.
 */
fun print(log: String) {
    when (log[log.length - 1]) {
        ']', '}' -> depth--
    }

    // The range is inclusive, so depth 0 gives one two-space indent and depth 2 gives three.
    val indent = (0..depth).map { "  " }.joinToString(
        ""
    )

    Logger.v("QoE", indent + log)

    when (log[log.length - 1]) {
        '[', '{' -> depth++
    }
}

fun printObject(
    name: String,
    simple: Boolean = false,
    block: () -> Unit
) {
    // With a nonempty filter only listed names print, block included; printArray has no such
    // check.
    if (filter.isNotEmpty() && !filter.contains(name)) {
        return
    }

    if (simple) {
        print("{")
    } else {
        print("$name {")
    }

    block()
    print("}")
}

inline fun printArray(
    name: String,
    simple: Boolean = false,
    block: () -> Unit
) {
    if (simple) {
        print("[")
    } else {
        print("$name [")
    }

    block()
    print("]")
}

fun logJsonObjectOf(
    logTransferTime: Long = now(),
    logSdkVersion: String = SDK_VERSION,
    logVersion: Int = QOE_VERSION,
    logDataList: JsonArray
): JsonObject {
    val logJsonObject = JsonObject()
    logJsonObject.addProperty("ltt", logTransferTime)
    logJsonObject.addProperty("lsv", logSdkVersion)
    logJsonObject.addProperty("lv", logVersion)
    logJsonObject.add("ld", logDataList)
    return logJsonObject
}

val DEFAULT_QOE_USER_DATA_ALIAS_MAP = mapOf(
    "customInfo" to "ci",
    "clientInfo" to "cli",
    "userInfo" to "ui",
    "screenInfo" to "si",
    "campaignInfo" to "cai",
    "serviceCategoryCode" to "scc",
    "serviceTrackingId" to "stid",
    "customField1" to "c1",
    "customField2" to "c2",
    "customField3" to "c3",
    "customField4" to "c4",
    "customField5" to "c5",
    "customField6" to "c6",
    "customField7" to "c7",
    "customField8" to "c8",
    "customField9" to "c9",
    "customField10" to "c10",
    "viewerInfo" to "vi",
    "entryPoint" to "ep",
    "stmsId" to "sti"
)
