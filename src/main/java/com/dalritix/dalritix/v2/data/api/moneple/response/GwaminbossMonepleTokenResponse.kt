/*
 * Holds the token read from a token reply, and parses an error reply body into a
 * GwaminbossErrorResponse with Gson.
 */
package com.dalritix.dalritix.v2.data.api.moneple.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.ResponseBody

data class GwaminbossMonepleTokenResponse(
    @SerializedName("token")     val monepleToken: String?
)

/**
 * string() reads and consumes the body, so call this only once for each body.
 */
fun ResponseBody.toGwaminbossErrorResponse(): GwaminbossErrorResponse =
    Gson().fromJson(this.string(), GwaminbossErrorResponse::class.java)
