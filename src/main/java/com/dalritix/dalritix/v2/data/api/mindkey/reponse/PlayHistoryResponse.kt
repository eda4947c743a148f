/*
 * Wraps a nullable list of PlayHistoryItemResponse entries, so callers must handle null.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class PlayHistoryResponse(
    val histories: List<PlayHistoryItemResponse>?
) : BaseResponse()
