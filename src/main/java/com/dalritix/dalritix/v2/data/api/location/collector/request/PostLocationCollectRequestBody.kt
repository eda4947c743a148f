package com.dalritix.dalritix.v2.data.api.location.collector.request

import com.google.gson.annotations.SerializedName

// 요청값 : Request Body
data class PostLocationCollectRequestBody(
    @SerializedName("createdAt")
    val createdAt: String?,
    @SerializedName("location")
    val location: String?
)
