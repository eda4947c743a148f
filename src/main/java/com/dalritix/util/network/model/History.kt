/*
 * Holds a response whose result is a list of account records, plus an optional error.
 */
package com.dalritix.util.network.model

data class History(
    val result: ArrayList<Result> = arrayListOf(),
    val error: Error? = null
) {
    /**
     * Every field has a default, so a record can be built with no arguments.
     */
    data class Result(
        val id: String = "",
        val nickname: String = "",
        val profileUrl: String = "",
        val accountMigration: Int = 0,
        val createdAt: String = "",
        val kakao: String = "",
        val fb: String = "",
        val point: Int = 0
    )
}
