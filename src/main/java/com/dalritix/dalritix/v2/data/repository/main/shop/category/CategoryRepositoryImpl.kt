/*
 * Loads a shop category by id or by title from a lazily created remote data source. Each raw
 * response is converted to CategoryData through remoteResult. The two overloads differ only in the
 * key they pass on, and they share the same mapping.
 */
package com.dalritix.dalritix.v2.data.repository.main.shop.category

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.main.shop.category.response.toCategoryData
import com.dalritix.dalritix.v2.data.repository.main.shop.category.remote.CategoryRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.main.shop.category.remote.CategoryRemoteDataSourceImpl
import com.dalritix.dalritix.view.main.shop.category.model.CategoryData

class CategoryRepositoryImpl : CategoryRepository {
    /**
     * Created on the first request and reused by both overloads.
     */
    private val remoteDataSource: CategoryRemoteDataSource by lazy { CategoryRemoteDataSourceImpl() }

    override suspend fun getCategory(
        bearerToken: String,
        categoryId: Int
    ): Pair<CategoryData?, ErrorResponse?> =
        remoteDataSource.getCategory(bearerToken, categoryId).remoteResult {
            // A null response becomes null data instead of a crash.
            it?.toCategoryData()
        }

    override suspend fun getCategory(
        bearerToken: String,
        categoryTitle: String
    ): Pair<CategoryData?, ErrorResponse?> =
        remoteDataSource.getCategory(bearerToken, categoryTitle).remoteResult {
            // Same mapping as the id lookup, so both keys yield the same result shape.
            it?.toCategoryData()
        }

    companion object {
        /**
         * Returns a fresh repository on each call, so instances never share a data source.
         */
        fun newInstance(): CategoryRepository =
            CategoryRepositoryImpl()
    }
}
