/*
 * Gson-annotated model for a response that carries either a running record result or an error,
 * with every class Serializable so a whole record can be passed as one object. The record nests a
 * goal. Both nested classes add Float getters that turn a nullable number or numeric text into a
 * value that is never null.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields are nullable with null defaults, so a response holding only one of them leaves the
 * other null.
 */
data class RunningRecord (
        @field:SerializedName("result")
        var result: Result? = null,

        @field:SerializedName("error")
        var error: Error? = null
): Serializable {
    /**
     * Each coordinates entry is an Array<Double>; nothing here fixes its length or the order of
     * its values.
     */
    data class Result (
            @field:SerializedName("id")
            var id:Int,

            @field:SerializedName("coordinates")
            var coordinates: ArrayList<Array<Double>> = arrayListOf(),

            @field:SerializedName("location")
            var location: String? = null,

            @field:SerializedName("goalId")
            var goalId: Int,

            @field:SerializedName("goal")
            var goal: Goal,

            @field:SerializedName("goalState")
            var goalState: String,

            @field:SerializedName("startDateTime")
            var startDateTime: String,

            @field:SerializedName("endDateTime")
            var endDateTime: String,

            @field:SerializedName("delayDateTime")
            var delayDateTime: Long,

            @field:SerializedName("distance")
            var distance: Double?,

            @field:SerializedName("pace")
            var pace: String?,

            @field:SerializedName("rating")
            var rating :Int? = 0,

            @field:SerializedName("memo")
            var memo : String?,

            @field:SerializedName("createdAt")
            var createdAt: String?
    ) : Serializable {
        fun getDistance_2(): Float{
            // A null distance gives 0.0f; 5.25 gives 5.25f.
            return distance?.toFloat() ?: 0.0f
        }
    }

    data class Goal (
            @field:SerializedName("type")
            var type: String,

            @field:SerializedName("target")
            var target: String?,

            @field:SerializedName("typeDetail")
            var typeDetail: String?
    ) : Serializable {
        fun getTarget_2(): Float{
            // The target is parsed from text, so "10" gives 10.0f and null gives 0.0f, but
            // non-numeric text throws NumberFormatException.
            return target?.toFloat() ?: 0.0f
        }
    }
}
