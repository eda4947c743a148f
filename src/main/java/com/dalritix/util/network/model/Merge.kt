/*
 * Holds a merge response: resulting nickname, profile URL and point count, or an error.
 */
package com.dalritix.util.network.model

data class Merge(
    val result: Result? = null,
    val error: Error? = null
) {
    data class Result(
        val nickname: String = "",
        val profileUrl: String = "",
        val point: Int = 0
    )
}
