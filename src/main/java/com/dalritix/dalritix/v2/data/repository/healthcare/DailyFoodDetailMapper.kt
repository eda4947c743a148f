/*
 * Singleton function value that converts a daily food detail response into a DailyFoodDetail by
 * delegating to the toDailyFoodDetail extension, holding no state of its own.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodDetailResponse
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodDetail
import com.dalritix.dalritix.v2.data.model.healthcare.toDailyFoodDetail

private object DailyFoodDetailMapper :
    (HealthCareDailyFoodDetailResponse) -> @JvmSuppressWildcards DailyFoodDetail {
    override fun invoke(response: HealthCareDailyFoodDetailResponse) = response.toDailyFoodDetail()
}
