/*
 * Models a logout response for Gson: a numeric top-level code plus a result holding an optional
 * message.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

data class GenietWebLogout(
    @SerializedName("result")
    var result: Result? = null,
    @SerializedName("code")
    var code: Int? = null

    ) {

    data class Result(
        @SerializedName("message")
        var message: String? = null
    )
}
