/*
 * Bundles a list of food records with a count and a nullable next cursor.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

data class FoodRecordList(
    var list: List<FoodRecord>,
    var totalDietCounts: Int,
    var nextCursor: String?
)
