/*
 * Holds one voice entry that Gson maps from JSON: a topic, a mixable flag and file names, with
 * empty or false defaults.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.google.gson.annotations.SerializedName

data class VoiceItem (
    @SerializedName("topic")
    var topic: String="",
    @SerializedName("mixable")
    var mixable: Boolean = false,
    @SerializedName("fileNames")
    var fileNames: ArrayList<String> = arrayListOf()
)
