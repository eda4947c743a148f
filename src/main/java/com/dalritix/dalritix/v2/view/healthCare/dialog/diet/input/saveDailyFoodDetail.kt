/*
 * Sends a new daily food record for one date and meal category to the repository's
 * postDailyFoodDetail, using the current bearer token.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetailRequest
import com.dalritix.dalritix.v2.data.model.healthcare.toDailyFoodDetailRequestBody
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.FoodCategory

/**
 * Returns whatever postDailyFoodDetail returns. The category contributes only its type, and the
 * food list goes unchanged into the request body.
 */
internal suspend fun DietInputViewModel.saveDailyFoodDetail(
    date: String,
    foodCategory: FoodCategory,
    foodList: List<DailyFoodDetail.Info>
) =
    healthCareRepository.postDailyFoodDetail(
        bearerToken = getBearerToken(),
        toDailyFoodDetailRequestBody(DailyFoodDetailRequest(
            date = date,
            type = foodCategory.type,
            foodList = foodList
        ))
    )
