/*
 * Gson model for a log entry's extra block, defaulting to empty strings and false.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Extra(
    @SerializedName("partner")
    var partner: String = "",
    @SerializedName("playHistoryGroupId")
    var playHistoryGroupId: String = "",
    @SerializedName("playHistorySkip")
    var playHistorySkip: Boolean = false
)
