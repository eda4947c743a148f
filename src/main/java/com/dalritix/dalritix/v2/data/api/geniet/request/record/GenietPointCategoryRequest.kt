/*
 * Point category body; date and detailType are required and carry no JSON name annotations.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

data class GenietPointCategoryRequest(
    val date: String,
    val detailType: String
)
