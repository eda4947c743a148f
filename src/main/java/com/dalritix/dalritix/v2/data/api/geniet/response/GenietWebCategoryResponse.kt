/*
 * Models a reply listing categories, each with display fields, a visibility flag and an order
 * number.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class GenietWebCategoryResponse(
    val result: ArrayList<GenietWebCategory>?
) : BaseResponse() {
    data class GenietWebCategory(
        val id: Int?,
        val title: String?,
        val path: String?,
        val show: Boolean?,
        val desc: String?,
        val order: Int?
    ) : BaseResponse()
}
