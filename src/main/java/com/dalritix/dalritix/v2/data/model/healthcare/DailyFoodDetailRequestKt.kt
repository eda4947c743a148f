/*
 * Builds the API request body from a DailyFoodDetailRequest. toDailyFoodDetailRequestBody copies
 * date and type, and hands the food list to toDailyFoodDetailList, which makes one Gson JsonObject
 * per item.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.request.HealthCareDailyFoodDetailRequest
import com.google.gson.JsonObject

fun toDailyFoodDetailList(infoList: List<DailyFoodDetail.Info>): List<JsonObject> {
    return infoList.map {
        JsonObject().apply {
            // Only items flagged isSearchData send foodId, brandName and the serving fields; other
            // items send just name, kcal, ratio and approved.
            if (it.isSearchData) {
                addProperty("foodId", it.id)
                addProperty("brandName", it.brandName)
                addProperty("servingAmountKor", it.servingAmountKor)
                addProperty("servingUnitKor", it.servingUnitKor)
                addProperty("servingAmount", it.servingAmount)
                addProperty("servingUnit", it.servingUnit)
            }

            addProperty("name", it.name)
            // The kcal sent is scaled by ratio and cut toward zero by toInt, e.g. 150 × 1.5 = 225
            // and 99.9 × 1.0 becomes 99.
            addProperty("kcal", (it.kcal * it.ratio).toInt())
            addProperty("ratio", it.ratio)
            addProperty("approved", it.approved)
        }
    }
}

fun toDailyFoodDetailRequestBody(request: DailyFoodDetailRequest): HealthCareDailyFoodDetailRequest {
    return HealthCareDailyFoodDetailRequest(
        date = request.date,
        type = request.type,
        foodList = toDailyFoodDetailList(request.foodList)
    )
}
