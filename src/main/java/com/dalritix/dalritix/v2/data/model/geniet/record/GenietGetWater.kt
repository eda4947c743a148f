package com.dalritix.dalritix.v2.data.model.geniet.record

/**
 * getWater Result Model
 * @param code          : 응답 코드
 * @param water         : 물
 */

data class GenietGetWater(
    val code: Int,
    val water: Int
)
