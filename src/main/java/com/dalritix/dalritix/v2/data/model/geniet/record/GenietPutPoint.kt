/*
 * Input for a point update, copied unchanged into GenietPutPointRequest by its mapping.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietPutPoint(
    val date: String,
    val type: String,
    val detailType: String,
    val point: Int,
)
