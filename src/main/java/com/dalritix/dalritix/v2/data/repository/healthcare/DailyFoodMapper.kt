/*
 * Singleton function value delegating to toDailyFood, so a daily food response can be passed
 * wherever a response-to-DailyFood function is expected.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodResponse
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFood
import com.dalritix.dalritix.v2.data.model.healthcare.toDailyFood

private object DailyFoodMapper :
    (HealthCareDailyFoodResponse) -> @JvmSuppressWildcards DailyFood {
    override fun invoke(response: HealthCareDailyFoodResponse) = response.toDailyFood()
}
