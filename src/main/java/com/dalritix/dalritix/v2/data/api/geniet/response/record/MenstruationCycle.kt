/*
 * Non-null cycle values built from MenstruationCycleResponse by its mapper.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

data class MenstruationCycle(
    var code: Int = 0,
    var cycle: Int,
    var period: Int,
    var isAverage: Boolean
)
