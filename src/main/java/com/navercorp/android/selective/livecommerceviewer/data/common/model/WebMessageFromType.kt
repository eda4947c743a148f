package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

/**
 * Lists message sources; Gson maps the string shortclipReplyAlarm to the single constant.
 */
enum class WebMessageFromType {
    @SerializedName("shortclipReplyAlarm")
    SHORTCLIP_REPLY_ALARM,
    ;

    fun isReplyAlarm(): Boolean = this == SHORTCLIP_REPLY_ALARM
}
