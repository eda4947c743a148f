/*
 * Gson-mapped response for a user's running records. The result and the error are both nullable
 * with null defaults, so a key missing from the JSON stays null. The result carries weekly
 * figures, one best record and a list of recent records. Every class is Serializable, so a parsed
 * response can be passed whole through Java serialization.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class RunningMyRecord(
        @SerializedName("result")
        val result: Result? = null
        , @SerializedName("error")
        val error: Error? = null
) : Serializable {
    data class Result(
            @SerializedName("weeklyRecord")
            var weeklyRecord: Array<Int>? = null
            , @SerializedName("bestRecord")
            var bestRecord: Record? = null
            , @SerializedName("recentRecord")
            var recentRecord: ArrayList<Record>? = null

    ) : Serializable

    /**
     * Describes one stored run and is also the element type of RunningMyRecordList. Only
     * delayDateTime is a var, so it alone can be changed after parsing.
     */
    data class Record(
            @SerializedName("id")
            val id: Int
            , @SerializedName("date")
            val date: String
            , @SerializedName("distance")
            val distance: Double
            , @SerializedName("startDateTime")
            val startDateTime: String
            , @SerializedName("endDateTime")
            val endDateTime: String
            , @SerializedName("delayDateTime")
            var delayDateTime: Long
    ) : Serializable


}
