/*
 * Gson maps the JSON result object to a nullable count.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

data class FriendNewCount(
    @SerializedName("result") val result: Count?
) {

    data class Count(
        @SerializedName("count") val count: Int?
    )
}
