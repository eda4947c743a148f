/*
 * Singleton function value mapping a list of food items to a nullable list of FoodRecord through
 * the toFoods list extension.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFoodItem
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFoods
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord

private object RecentlyRegisteredFoodMapper :
    (List<HealthCareFoodItem>) -> @JvmSuppressWildcards List<FoodRecord>? {
    override fun invoke(list: List<HealthCareFoodItem>) = list.toFoods()
}
