/*
 * Only code has a default of 0, so every other property must be passed when constructing.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

data class Menstruation(
    var code: Int = 0,
    var cycle: Int,
    var period: Int,
    var isAverage: Boolean,
    var deleteList: List<String>,
    var newMenstruation: List<NewMenstruation>
)
