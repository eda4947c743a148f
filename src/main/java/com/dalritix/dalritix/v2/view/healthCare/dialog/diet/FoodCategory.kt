/*
 * Maps each meal category to its lowercase string and parses such strings back into categories.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet

enum class FoodCategory(val type: String) {
    BREAKFAST("breakfast"), LUNCH("lunch"), DINNER("dinner"), OTHER("other");

    companion object {

        // Unknown types fall back to BREAKFAST
        fun fromString(category: String): FoodCategory {
            // Matching is exact and case-sensitive, so "Lunch" or an empty string also yields
            // BREAKFAST.
            return entries.firstOrNull { it.type == category } ?: BREAKFAST
        }
    }
}
