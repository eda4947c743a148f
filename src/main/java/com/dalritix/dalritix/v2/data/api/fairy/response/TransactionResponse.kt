/*
 * Describes one fairy transaction record. paymentDate is typed as java.util.Date, while
 * accrualDueDate stays a raw string.
 */
package com.dalritix.dalritix.v2.data.api.fairy.response

import com.dalritix.dalritix.v2.base.BaseResponse
import java.util.Date

data class TransactionResponse(
    val accrualDueDate: String?,
    val businessId: String?,
    val businessImageUrl: String?,
    val businessName: String?,
    val point: Int?,
    val orderId: String?,
    val transactionId: String?,
    val transactionStatus: String?,
    val paymentDate: Date?
) : BaseResponse()
