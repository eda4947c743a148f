/*
 * Singleton function value that converts a foods response into a FoodRecordList by calling its
 * toFavorites extension, holding no state between calls.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFoodsResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFavorites
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList

private object FavoritesMapper : (HealthCareFoodsResponse) -> @JvmSuppressWildcards FoodRecordList {
    override fun invoke(response: HealthCareFoodsResponse) = response.toFavorites()
}
