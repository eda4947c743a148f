package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

/**
 * 팀워크 스탬프 하루 선물 리워드 response data 클래스
 * @property result 성공여부
 * @property loadURL 받고나면 스탬프 하루 선물 방문페이지
 * */
data class TeamWalkObtainableRewardData(
    @SerializedName("result") val result : Boolean? = null,
    @SerializedName("landURL") val loadURL : String? = null
)
