/*
 * Holds a dated food entry with a type and contents text.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietDailyFood(
    val date: String,
    val type: String,
    val contents: String
)
