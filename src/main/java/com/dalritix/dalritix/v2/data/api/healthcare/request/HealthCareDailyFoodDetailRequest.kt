/*
 * Holds a date, a type and food entries as raw Gson objects.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.request

import com.google.gson.JsonObject

data class HealthCareDailyFoodDetailRequest(
    val date: String,
    val type: String,
    val foodList: List<JsonObject>
)
