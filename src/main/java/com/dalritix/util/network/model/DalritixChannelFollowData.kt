/*
 * Response model whose result, when present, carries a topic id.
 */
package com.dalritix.util.network.model

import com.dalritix.util.common.BaseResponse

data class DalritixChannelFollowData(
    val result: Result?
) : BaseResponse() {
    data class Result (
        val topicId: String
    )
}
