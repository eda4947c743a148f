package com.dalritix.dalritix.v2.data.repository.inspect.request

import com.google.gson.annotations.SerializedName

// 요청값 : Request Body
data class InspectAuthRequestBody(
    @SerializedName("code")
    val code: String
)
