/*
 * Only Breakfast is typed; Gson fills Dinner, Lunch and Other as generic values, so callers must
 * cast them.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

data class MealsData(
    val Breakfast: Breakfast,
    val Dinner: Any,
    val Lunch: Any,
    val Other: Any
)
