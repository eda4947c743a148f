/*
 * Serializable Gson response model for a level-up record. It follows the same pattern as the
 * profile response: an optional result and an optional error.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RunningMyLevel(

    @SerializedName("result")
    val result: Result? = null,
    @SerializedName("error")
    val error: Error? = null
) : Serializable {

    /**
     * Both levels and levelUpDate stay as plain strings with no parsing here, while
     * levelUpDisctance is read as a Double.
     */
    data class Result(
        @SerializedName("id")
        val id: Int,
        @SerializedName("previousLevel")
        val previousLevel: String,
        @SerializedName("currentLevel")
        val currentLevel: String,
        @SerializedName("levelUpDate")
        val levelUpDate: String,
        @SerializedName("levelUpDisctance")
        val levelUpDisctance: Double,
    ) : Serializable
}
