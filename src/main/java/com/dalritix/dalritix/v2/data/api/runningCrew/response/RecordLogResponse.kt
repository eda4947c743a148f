/*
 * Gson response for a record-log call, carrying a boolean result alongside BaseResponse's fields.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class RecordLogResponse(
    val result: Boolean
): BaseResponse()
