package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

/**
 * Kinds of web message, which Gson maps from the strings toast and alert.
 */
enum class WebMessageType {
    @SerializedName("toast")
    TOAST,

    @SerializedName("alert")
    ALERT
}
