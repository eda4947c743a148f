/*
 * POST body for claiming a place's reward, which Gson serializes as a single "placeId" field.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.request

import com.google.gson.annotations.SerializedName

class PostAroundWalkReceiveRewardRequestBody(
    @SerializedName("placeId")
    val placeId: Int
)
