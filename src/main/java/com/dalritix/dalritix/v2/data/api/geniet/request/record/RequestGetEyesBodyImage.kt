/*
 * Image lookup body keyed by owner and date, plus an integer snsCondition value.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

data class RequestGetEyesBodyImage(
    val owner: String,
    val date: String,
    val snsCondition: Int,
)
