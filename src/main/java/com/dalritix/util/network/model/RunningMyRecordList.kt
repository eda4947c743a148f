/*
 * Gson-mapped response for a list of running records, with the same nullable result and error pair
 * as RunningMyRecord and its Record type.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class RunningMyRecordList(
        @SerializedName("result")
        val result: Result? = null
        , @SerializedName("error")
        val error: Error? = null

) : Serializable {
    /**
     * recordList defaults to an empty list, so an absent key yields no entries rather than null.
     */
    data class Result(
            @SerializedName("recordList")
            val recordList: ArrayList<RunningMyRecord.Record> = arrayListOf()
    ) : Serializable
}
