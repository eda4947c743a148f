/*
 * Declares local storage for recent health-care search keywords, kept as one string, plus
 * conversions between that string and a list.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.local

interface HealthCareLocalDataSource {
    suspend fun loadRecentSearchKeywordString(): String
    suspend fun saveRecentSearchKeywordString(keywords: String)
    suspend fun removeRecentSearchKeywordString()
    fun convertStringToList(value: String): List<String>?
    fun convertListToString(list: List<String>): String?
}
