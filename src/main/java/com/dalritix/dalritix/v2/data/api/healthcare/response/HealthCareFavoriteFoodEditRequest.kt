/*
 * Request body that wraps a list of per-diet approval edits under diets.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

data class HealthCareFavoriteFoodEditRequest(
    val diets: List<HealthCareFoodEditRequest>
)
