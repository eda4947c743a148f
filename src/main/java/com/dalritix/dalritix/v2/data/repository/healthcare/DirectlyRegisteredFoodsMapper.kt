/*
 * Singleton function value that maps a foods response to a FoodRecordList with toFavorites, the
 * same extension FavoritesMapper calls on the same response type.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareFoodsResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFavorites
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList

private object DirectlyRegisteredFoodsMapper :
    (HealthCareFoodsResponse) -> @JvmSuppressWildcards FoodRecordList {
    override fun invoke(response: HealthCareFoodsResponse) = response.toFavorites()
}
