/*
 * Carries the date, type and food list that toDailyFoodDetailRequestBody converts.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

data class DailyFoodDetailRequest(val date: String, val type: String, val foodList: List<DailyFoodDetail.Info>)
