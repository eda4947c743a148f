/*
 * Declares JSON conversion: anything, including null, can be written, but reading requires a
 * non-null target class.
 */
package com.dalritix.dalritix.v2.util.serialize

interface JsonConverter {
    fun <T : Any?> serializeToJson(data: T): String

    fun <T : Any> deserializeFromJson(json: String, type: Class<T>): T

    fun <T : Any> deserializeListFromJson(json: String, type: Class<T>): List<T>

}
