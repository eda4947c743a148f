/*
 * Contract for test values stored under a category and key; PC and PT are category names.
 */
package com.naver.prismplayer.test

internal interface TestDataStorage {
    val dataMap: Map<String, Map<String, Any?>>
    fun <T> get(category: String, key: String): T?
    fun put(category: String, key: String, value: Any?)
    fun clear()

    companion object {
        const val CATEGORY_PC = "PC"
        const val CATEGORY_PT = "PT"
    }
}
