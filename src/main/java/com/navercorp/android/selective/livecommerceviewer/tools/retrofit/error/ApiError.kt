/*
 * Holds the errorCode and message fields of an error body, mapped by Gson through the
 * SerializedName keys.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error

import com.google.gson.annotations.SerializedName

class ApiError(
    @SerializedName("errorCode")
    var errorCode: Int = 0,
    @SerializedName("message")
    var message: String? = ""
)
