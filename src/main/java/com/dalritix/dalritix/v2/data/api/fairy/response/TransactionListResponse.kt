/*
 * Wraps a nullable list of transaction records in a BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.fairy.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class TransactionListResponse(
    val logs: List<TransactionResponse>?
) : BaseResponse()
