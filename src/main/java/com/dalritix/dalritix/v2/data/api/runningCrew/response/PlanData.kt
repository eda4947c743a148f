/*
 * Gson-mapped model of a running plan returned by the API. Each plan holds descriptive text,
 * keywords and ordered sections, and its contents field reuses PlanData, so plans can nest to any
 * depth. Sections name a file and may carry mute intervals, split into woman and man lists.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every field is a mutable var, and all but id are nullable, so callers must handle JSON keys that
 * are absent or null.
 */
data class PlanData(
    @SerializedName("id") var id: Int,
    @SerializedName("imageUrl") var imageUrl: String?,
    @SerializedName("type") var type: String?,
    @SerializedName("typeDetail") var typeDetail: String?,
    @SerializedName("purposeType") var purposeType: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("target") var target: String?,
    @SerializedName("summary") var summary: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("tap") var tap: Int?,
    @SerializedName("keywords") var keywords: ArrayList<String>?,
    @SerializedName("sections") var sections: ArrayList<Section>?,
    @SerializedName("contents") var contents: ArrayList<PlanData>?
){
    data class Section(
        @SerializedName("type") var type: String,
        @SerializedName("target") var target: String?,
        @SerializedName("fileName") var fileName: String,
        @SerializedName("mute") var mute : Mute?
    ){
        data class Mute(
            @SerializedName("woman") var woman : ArrayList<Info>,
            @SerializedName("man") var man : ArrayList<Info>,
        ){
            data class Info(
                @SerializedName("start") var start : Double?,
                @SerializedName("end") var end : Double?,
                @SerializedName("duration") var duration : Double?
            )
        }
    }
}
