package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Every count may be null. toAroundWalkRewardInfo turns each missing one into 0.
 */
class PostAroundWalkReceiveRewardResponse(
    @SerializedName("reward")
    val reward: Int?, // 획득한 코인 수
    @SerializedName("dayRewardLimit")
    val dayRewardLimit: Int?, // 당일 주변산책 최대 획득 가능 코인 수
    @SerializedName("dayRewardCount")
    val dayRewardCount: Int? // 당일 주변산책 획득한 코인 수
) : BaseResponse()
