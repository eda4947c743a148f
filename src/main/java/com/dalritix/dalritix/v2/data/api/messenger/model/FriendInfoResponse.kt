/*
 * Serializable model of a friend search. result lists the users found and error carries the
 * failure, and both may be null. Result is Serializable too, so the whole answer can be written as
 * one object.
 */
package com.dalritix.dalritix.v2.data.api.messenger.model

import com.dalritix.util.network.model.Error
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A friend search answer: the users found, or the error.
 */
data class FriendInfoResponse(
    @SerializedName("result")
    val result: List<Result>? = null,

    @SerializedName("error")
    val error: Error? = null
) : Serializable {
    /**
     * count is the only field here that cannot be null.
     */
    data class Result(
        val nickname: String? = null,
        val profileUrl: String? = null,
        val bgImageUrl: String? = null,
        val count: Int = 0,
        val status: String? = null,
        val teamName: String? = null,
        val type: String? = null
    ) : Serializable
}
