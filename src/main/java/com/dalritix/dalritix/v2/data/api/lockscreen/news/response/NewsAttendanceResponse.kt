/*
 * Response of getAttendance, with a nullable NewsAttendance result added to BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.news.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class NewsAttendanceResponse(
    val result: NewsAttendance? = null,
): BaseResponse()
