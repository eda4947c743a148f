/*
 * Declares a leveled log sink that takes an error code, updatable attributes and an optional user
 * id.
 */
package com.naver.prismplayer.logger

interface NeloWrapper {
    fun print(level: Int, tag: String, message: String, errorCode: String, throwable: Throwable? = null)

    fun updateAttributes(vararg attributes: Pair<String, String?>)

    var userId: String?
}
