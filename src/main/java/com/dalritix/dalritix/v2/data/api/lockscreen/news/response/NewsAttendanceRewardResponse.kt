/*
 * Response of postAttendanceReward, with a nullable NewsAttendanceReward added to BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.news.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class NewsAttendanceRewardResponse(
    val result: NewsAttendanceReward? = null,
): BaseResponse()
