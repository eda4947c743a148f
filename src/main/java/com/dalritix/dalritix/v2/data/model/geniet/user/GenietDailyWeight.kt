/*
 * Holds two non-null strings, data and date.
 */
package com.dalritix.dalritix.v2.data.model.geniet.user

data class GenietDailyWeight (
    val data: String,
    val date: String,
)
