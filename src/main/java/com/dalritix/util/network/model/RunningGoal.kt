/*
 * Serializable Gson response model holding a list of goal entries, each with a string target that
 * can also be read as a number.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RunningGoal(
    @SerializedName("result")
    val result: ArrayList<Result> = ArrayList()
) : Serializable {

    data class Result(
        @SerializedName("id")
        val id: Int,
        @SerializedName("imageUrl")
        val imageUrl: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("target")
        val target: String?
    ) : Serializable {

        /**
         * A null or empty target gives null; otherwise it is parsed, so "5.5" gives 5.5f, while a
         * non-numeric string throws NumberFormatException.
         */
        val target_2: Float?
            get() = if (target.isNullOrEmpty()) null else target.toFloat()

    }
}
