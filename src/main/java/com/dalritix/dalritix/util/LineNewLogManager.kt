/*
 * Keeps per-day send and click counts for ids in one shared-preference string, written as a
 * HashMap's toString form and read back by parsing that text. put() first loads the stored map
 * into logMapData through isContains(), then either insert() or update() changes the entry and
 * rewrites the whole map. Each key is "date/id" and each value is "send/click".
 */
package com.dalritix.dalritix.util

import com.dalritix.preference.SSP

object LineNewLogManager {
    /**
     * Filled only by isContains(), so insert() and update() depend on put() having called it
     * first.
     */
    private lateinit var logMapData : HashMap<String, String>

    fun put(id: String, date: String, isClickLog: Boolean) {
        // For example, a click on id 7 for date d starts as "0/1"; a later send makes it "1/1".
        if (isContains(id, date)) {
            update(id, date, isClickLog)
        } else {
            insert(id, date, isClickLog)
        }
    }

    fun clear() {
        SSP.edit().put("LINE_NEWS_SEND_LOG", "").apply()
    }

    private fun isContains(id: String, date: String): Boolean {
        // Reloads from storage on each put, so the edit builds on the last saved map.
        logMapData = data
        return logMapData.containsKey("$date/$id")
    }

    /**
     * Parses text like "{d/7=1/0, d/8=0/1}" by dropping the braces and splitting on ", " and "=",
     * so ids and dates must not contain either. Stored "{}" yields an entry without "=", so row[1]
     * throws and an empty map is returned.
     */
    val data: HashMap<String, String>
        get() {
            val stringData = SSP.getString("LINE_NEWS_SEND_LOG", "")

            if (stringData.isNotEmpty() && isValidate(stringData)) {
                return runCatching {
                    stringData.substring(1, stringData.length - 1)
                        .split(", ")
                        .associate { it.split("=").let { row -> row[0] to row[1] } }
                        .toMap(hashMapOf())
                }.onFailure {
                    if (it is IndexOutOfBoundsException) {
                        SSP.edit().remove("LINE_NEWS_SEND_LOG")
                    }
                }.getOrDefault(hashMapOf())
            } else {
                return hashMapOf()
            }
        }

    private fun isValidate(data: String): Boolean {
        return data.contains("{") && data.contains("}")
    }

    private fun insert(id: String, date: String, clickLog: Boolean) {
        // A click starts the counts at 0 sends and 1 click; a send starts them at 1 send and 0
        // clicks.
        logMapData["$date/$id"] = "${if (clickLog) 0 else 1}/${if (clickLog) 1 else 0}"
        SSP.edit().put("LINE_NEWS_SEND_LOG", logMapData.toString()).apply()
    }

    private fun update(id: String, date: String, clickLog: Boolean) {
        val logCount = logMapData["$date/$id"]?.split("/") ?: return
        var send = logCount[0].valueInt(0)
        var click = logCount[1].valueInt(0)

        if (clickLog) {
            click += 1
        } else {
            send += 1
        }

        logMapData["$date/$id"] = "$send/$click"
        SSP.edit().put("LINE_NEWS_SEND_LOG", logMapData.toString()).apply()
    }
}
