/*
 * Wraps a nullable list of cashback entries in a BaseResponse, and maps a protobuf CashbackProgram
 * into one such entry.
 */
package com.dalritix.dalritix.v2.data.api.fairy.response

import ai.telnonix.moment.proto.CashbackProgram
import com.dalritix.dalritix.v2.base.BaseResponse

class CashbackResponse(
    val cashbackLists: List<CashbackResultResponse>?
) : BaseResponse()

/**
 * Copies each field one to one, turning the proto's productsList accessor into products.
 */
fun CashbackProgram.toResponse() = CashbackResultResponse(
    businessId = businessId,
    businessName = businessName,
    businessImageUrl = businessImageUrl,
    category = category,
    url = url,
    programName = programName,
    displayDisallowedCases = displayDisallowedCases,
    displayCaution = displayCaution,
    products = productsList
)
