/*
 * Holds the date and detail type sent as a point-category request.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietPointCategory(
    val date: String,
    val detailType: String,
)
