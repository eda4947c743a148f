/*
 * Body assigning an integer point to a date, type and detailType; every field is required.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

data class GenietPutPointRequest(
    val date: String,
    val type: String,
    val detailType: String,
    val point: Int,
)
