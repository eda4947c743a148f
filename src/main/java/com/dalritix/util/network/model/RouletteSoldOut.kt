/*
 * Holds the roulette availability response with nullable play and reset values, or an error.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

data class RouletteSoldOut(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("error")
    val error: Error? = null


) {
    /**
     * canPlay arrives as an integer, while the JSON key reset maps to isReset; either may be null.
     */
    data class Result(
        @SerializedName("canPlay")
        val canPlay: Int?,
        @SerializedName("reset")
        val isReset: Boolean?,
    )
}
