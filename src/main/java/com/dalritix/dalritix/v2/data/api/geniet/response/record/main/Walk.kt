/*
 * Holds five non-null integer fields of a record response, compared by value.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

data class Walk(
    val canbePoint: Int,
    val earnType: Int,
    val isPoint: Int,
    val oneDayLimitCount: Int,
    val provideByOne: Int
)
