/*
 * Keeps a log of clicked quiz-box ids as one JSON array string under a single SSP key. Ids are
 * appended at the end and dropped from the front, so the oldest click is removed first. Every
 * method re-parses the stored string, with a missing value read as "[]", and writes the whole
 * array back.
 */
package com.dalritix.dalritix.util

import com.dalritix.preference.SSP
import org.json.JSONArray

class QuizBoxClickLogManager {

    companion object {
        private const val PREF_QUIZ_BOX_CLICKED_ID_LIST = "PREF_QUIZ_BOX_CLICKED_ID_LIST"
    }

    fun getClickItems(): String {
        return SSP.getString(PREF_QUIZ_BOX_CLICKED_ID_LIST, "[]")
    }

    fun getClickItemCount(): Int {
        return JSONArray(SSP.getString(PREF_QUIZ_BOX_CLICKED_ID_LIST, "[]"))
            .length()
    }

    /**
     * 아이템 저장
     */
    fun addClickItem(id: Long) {

        val jsonArray = JSONArray(SSP.getString(PREF_QUIZ_BOX_CLICKED_ID_LIST, "[]"))
        jsonArray.put(id)
        SSP.edit().put(PREF_QUIZ_BOX_CLICKED_ID_LIST, jsonArray.toString()).apply()
    }

    /** The same for a box whose id is text. */
    fun addClickItem(id: String) {
        // Long and String ids go into the same array, so it may hold both types.
        val jsonArray = JSONArray(SSP.getString(PREF_QUIZ_BOX_CLICKED_ID_LIST, "[]"))
        jsonArray.put(id)
        SSP.edit().put(PREF_QUIZ_BOX_CLICKED_ID_LIST, jsonArray.toString()).apply()
    }

    fun removeFirstItem() {
        val jsonArray = JSONArray(SSP.getString(PREF_QUIZ_BOX_CLICKED_ID_LIST, "[]"))

        val resultArray = JSONArray()
        // Copies from index 1 onward, so an empty or one-item array is stored as "[]".
        for (i in 1 until jsonArray.length()) {
            resultArray.put(jsonArray[i])
        }

        SSP.edit().put(PREF_QUIZ_BOX_CLICKED_ID_LIST, resultArray.toString()).apply()
    }
}
