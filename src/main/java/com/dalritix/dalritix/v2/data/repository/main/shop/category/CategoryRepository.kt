/*
 * Contract for loading one shop category, looked up either by numeric id or by title, with results
 * returned as a data/error pair.
 */
package com.dalritix.dalritix.v2.data.repository.main.shop.category

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.view.main.shop.category.model.CategoryData

interface CategoryRepository {
    suspend fun getCategory(bearerToken: String, categoryId: Int): Pair<CategoryData?, ErrorResponse?>
    suspend fun getCategory(bearerToken: String, categoryTitle: String): Pair<CategoryData?, ErrorResponse?>
}
