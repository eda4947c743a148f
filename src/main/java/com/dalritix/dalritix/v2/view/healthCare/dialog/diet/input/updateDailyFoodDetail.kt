/*
 * Sends a daily food record for one date and meal category to the repository's putDailyFoodDetail,
 * using the current bearer token.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetailRequest
import com.dalritix.dalritix.v2.data.model.healthcare.toDailyFoodDetailRequestBody
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.FoodCategory

/**
 * Builds the same request body as saveDailyFoodDetail. Only the repository call differs, and its
 * result is returned as is.
 */
internal suspend fun DietInputViewModel.updateDailyFoodDetail(
    date: String,
    foodCategory: FoodCategory,
    foodList: List<DailyFoodDetail.Info>
) =
    healthCareRepository.putDailyFoodDetail(
        bearerToken = getBearerToken(),
        toDailyFoodDetailRequestBody(DailyFoodDetailRequest(
            date = date,
            type = foodCategory.type,
            foodList = foodList
        ))
    )
