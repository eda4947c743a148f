/*
 * Holds one cashback program entry with all-nullable fields, reusing the proto BusinessCategory
 * and CashbackProduct types directly.
 */
package com.dalritix.dalritix.v2.data.api.fairy.response

import ai.telnonix.moment.proto.BusinessCategory
import ai.telnonix.moment.proto.CashbackProduct

data class CashbackResultResponse(
    val businessId: String?,
    val businessName: String?,
    val businessImageUrl: String?,
    val category: BusinessCategory?,
    val url: String?,
    val programName: String?,
    val displayDisallowedCases: String?,
    val displayCaution: String?,
    val products: List<CashbackProduct>?
)
