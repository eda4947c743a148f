/*
 * Stores clicked live-broadcast ids as a JSON array under a preference key picked by type,
 * appending new ids and trimming from the front. TYPE_BOX uses the same key as
 * LiveBroadcastBoxClickLogManager, so both read and write one list.
 */
package com.dalritix.dalritix.util

import com.dalritix.preference.SSP

import org.json.JSONArray

class LiveBroadcastClickLogManager(type : Int) {

    companion object {
        const val TYPE_BOX = 0
        const val TYPE_FLOATING = 1
    }

    private var logType : String

    init {
        // Any value other than TYPE_BOX, not only TYPE_FLOATING, selects the floating key.
        logType = if (type==TYPE_BOX) "LIVE_BROADCAST_BOX_CLICKED_ID_LIST" else "LIVE_BROADCAST_FLOATING_CLICKED_ID_LIST"
    }

    val clickItems : String
        get() {

            return SSP.getString(logType, "[]")
        }

    val clickItemCount : Int
        get() {

            val array = JSONArray(SSP.getString(logType, "[]"))

            // Parses the stored JSON on each read; "[]" when nothing is stored gives 0.
            return array.length()
        }

    fun addClickItem(id : Long) {

        val array = JSONArray(SSP.getString(logType, "[]"))

        array.put(id)

        SSP.edit().put(logType, array.toString()).apply()
    }

    fun removeFirstItem() {
        val array = JSONArray(SSP.getString(logType, "[]"))

        val newArray = JSONArray()

        // The oldest id, the first one added, is dropped; the others keep their order.
        for (i in 1 until array.length()) { //skip first index
            newArray.put(array[i])
        }

        SSP.edit().put(logType, newArray.toString()).apply()
    }
}
