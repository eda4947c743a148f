/*
 * Stores recent health-care search keywords as one JSON array string in SSP preferences under a
 * single key, doing reads and writes on Dispatchers.IO. The Gson helpers turn that string into a
 * list after loading and back into a string before saving.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.local

import com.dalritix.preference.SSP
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HealthCareLocalDataSourceImpl : HealthCareLocalDataSource {

    override suspend fun loadRecentSearchKeywordString(): String = withContext(Dispatchers.IO) {
        // A missing or null entry yields "[]", which convertStringToList parses to an empty list.
        SSP.getString(KEY_RECENT_SEARCH_KEYWORD_LIST, "[]") ?: "[]"
    }

    override suspend fun saveRecentSearchKeywordString(keywords: String) {
        withContext(Dispatchers.IO) {
            // Exceptions from commit are caught and its result is discarded, so callers cannot
            // tell whether the write succeeded.
            runCatching {
                SSP.edit().putString(KEY_RECENT_SEARCH_KEYWORD_LIST, keywords).commit()
            }.getOrDefault(false)
        }
    }

    override suspend fun removeRecentSearchKeywordString() {
        withContext(Dispatchers.IO) {
            SSP.edit().remove(KEY_RECENT_SEARCH_KEYWORD_LIST)
        }
    }

    /**
     * Malformed JSON yields null instead of throwing; for example ["a","b"] parses to a
     * two-element list.
     */
    override fun convertStringToList(value: String): List<String>? = runCatching {
        val type = object : TypeToken<List<String>>() {}.type
        Gson().fromJson<List<String>>(value, type)
    }.getOrNull()

    override fun convertListToString(list: List<String>): String? = runCatching {
        val type = object : TypeToken<List<String>>() {}.type
        Gson().toJson(list, type)
    }.getOrNull()

    companion object {
        private const val KEY_RECENT_SEARCH_KEYWORD_LIST = "HEALTH_CARE_RECENT_KEYWORDS"
    }
}
