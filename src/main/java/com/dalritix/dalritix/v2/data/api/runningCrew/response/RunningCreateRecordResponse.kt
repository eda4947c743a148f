/*
 * Gson response for creating a running record, whose result comes back as an integer.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class RunningCreateRecordResponse(
    val result: Int
): BaseResponse()
