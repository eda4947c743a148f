/*
 * Holds one day's four meal slots, each with an optional food name and calorie count.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

data class DailyFood(
    val date: String,
    val breakfast: Info,
    val lunch: Info,
    val dinner: Info,
    val other: Info
) {
    data class Info(
        val name: String? = null,
        val kcal: Float? = null
    )
}
