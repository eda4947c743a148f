/*
 * Maps cashback API responses and proto programs into CashbackProgram, replacing each null field
 * with an empty string, an empty list or BusinessCategory.UNRECOGNIZED so the domain model has no
 * nullable fields. Proto messages pass through toResponse first, so both sources share one
 * conversion path.
 */
package com.dalritix.dalritix.v2.data.model.fairy.cashback

import ai.telnonix.moment.proto.BusinessCategory

import com.dalritix.dalritix.v2.data.api.fairy.response.CashbackResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.CashbackResultResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.toResponse

fun CashbackResponse.toCashbackProgramList(): List<CashbackProgram> {
    // A null cashbackLists yields an empty list rather than failing.
    return this.cashbackLists?.map { it.toCashbackProgram() } ?: emptyList()
}
fun CashbackResultResponse.toCashbackProgram(): CashbackProgram {
    return CashbackProgram(
        businessId = this.businessId ?: "",
        businessName = this.businessName ?: "",
        businessImageUrl = this.businessImageUrl ?: "",
        category = this.category ?: BusinessCategory.UNRECOGNIZED,
        url = this.url ?: "",
        programName = this.programName ?: "",
        displayDisallowedCases = this.displayDisallowedCases ?: "",
        displayCaution = this.displayCaution ?: "",
        products = this.products ?: emptyList(),
    )
}

fun ai.telnonix.moment.proto.CashbackProgram.toDomain(): CashbackProgram {
    // Reuses the response mapping so the null defaults are defined in one place.
    val resp = this.toResponse()
    return resp.toCashbackProgram()
}
