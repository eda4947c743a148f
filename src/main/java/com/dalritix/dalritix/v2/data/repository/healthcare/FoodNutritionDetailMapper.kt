/*
 * Singleton function value that converts a daily food nutrition detail response into a
 * FoodNutritionDetail by delegating to toFoodNutritionDetail; @JvmSuppressWildcards keeps the
 * result type wildcard-free in Java signatures.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodNutritionDetailResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFoodNutritionDetail
import com.dalritix.dalritix.v2.data.model.healthcare.FoodNutritionDetail

private object FoodNutritionDetailMapper :
    (HealthCareDailyFoodNutritionDetailResponse) -> @JvmSuppressWildcards FoodNutritionDetail {
    override fun invoke(response: HealthCareDailyFoodNutritionDetailResponse) = response.toFoodNutritionDetail()
}
