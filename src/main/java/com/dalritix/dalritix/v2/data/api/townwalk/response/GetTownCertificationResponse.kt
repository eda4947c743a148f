/*
 * Gson maps the server's ACTIVITY and RESIDENCE objects into this response, each a nullable
 * AreaInfo holding a location name and an update time string.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetTownCertificationResponse(
    @SerializedName("ACTIVITY")
    val activity: AreaInfo?, // 활동지역 정보
    @SerializedName("RESIDENCE")
    val residence: AreaInfo? // 거주지역 정보
): BaseResponse() {
    data class AreaInfo(
        @SerializedName("location")
        val location: String?, // 지역명
        @SerializedName("updatedAt")
        val updatedAt: String? // 업데이트 일시
    )
}
