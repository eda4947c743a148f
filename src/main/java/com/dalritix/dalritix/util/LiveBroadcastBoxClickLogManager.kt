/*
 * Keeps a JSON array of clicked live-broadcast box ids in shared preferences, reading and
 * rewriting the whole array on every call. New ids go at the end and removeFirstItem() drops the
 * oldest, so callers can cap the list by count.
 */
package com.dalritix.dalritix.util

import com.dalritix.preference.SSP

import org.json.JSONArray

class LiveBroadcastBoxClickLogManager {

    val clickItems : String
        get() {

            // Returns the raw JSON text; "[]" when nothing is stored.
            return SSP.getString("LIVE_BROADCAST_BOX_CLICKED_ID_LIST", "[]")
        }

    val clickItemCount : Int
        get() {

            val array = JSONArray(SSP.getString("LIVE_BROADCAST_BOX_CLICKED_ID_LIST", "[]"))

            return array.length()
        }

    fun addClickItem(id : Long) {

        val array = JSONArray(SSP.getString("LIVE_BROADCAST_BOX_CLICKED_ID_LIST", "[]"))

        array.put(id)

        SSP.edit().put("LIVE_BROADCAST_BOX_CLICKED_ID_LIST", array.toString()).apply()
    }

    fun removeFirstItem() {
        val array = JSONArray(SSP.getString("LIVE_BROADCAST_BOX_CLICKED_ID_LIST", "[]"))

        val newArray = JSONArray()

        // On an empty or one-item array the loop does nothing and "[]" is saved.
        for (i in 1 until array.length()) { //skip first index
            newArray.put(array[i])
        }

        SSP.edit().put("LIVE_BROADCAST_BOX_CLICKED_ID_LIST", newArray.toString()).apply()
    }
}
