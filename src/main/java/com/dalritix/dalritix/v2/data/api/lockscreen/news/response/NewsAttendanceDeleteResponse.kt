/*
 * Response of deleteAttendance, with a nullable Boolean result added to BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.news.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class NewsAttendanceDeleteResponse(
    val result: Boolean? = null,
): BaseResponse()
