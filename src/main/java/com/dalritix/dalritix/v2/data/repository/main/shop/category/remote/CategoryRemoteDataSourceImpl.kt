/*
 * Implements the category remote source over two Retrofit service interfaces: lookups by id go to
 * the V3 API and lookups by title go to the V1 API, each returning that API's response unchanged.
 */
package com.dalritix.dalritix.v2.data.repository.main.shop.category.remote

import com.dalritix.dalritix.v2.data.api.main.shop.category.CategoryAPIV1
import com.dalritix.dalritix.v2.data.api.main.shop.category.CategoryAPIV3
import com.dalritix.dalritix.v2.data.api.main.shop.category.response.GetCategoryResponse
import com.dalritix.dalritix.v2.data.api.main.shop.category.response.GetCategoryResponseByTitle
import com.dalritix.util.network.api.API

class CategoryRemoteDataSourceImpl: CategoryRemoteDataSource {

    /**
     * Built on first use, so a caller that only looks up by title never creates the V3 service.
     */
    private val categoryAPIV3: CategoryAPIV3 by lazy {
        API.getRetrofitV3().create(CategoryAPIV3::class.java)
    }

    private val categoryAPIV1: CategoryAPIV1 by lazy {
        API.getRetrofit().create(CategoryAPIV1::class.java)
    }

    override suspend fun getCategory(bearerToken: String, categoryId: Int): GetCategoryResponse {
        // The id is sent as its decimal string, e.g. 42 becomes "42".
        return categoryAPIV3.getCategory(bearerToken, categoryId.toString())
    }

    override suspend fun getCategory(
        bearerToken: String,
        categoryTitle: String,
    ): GetCategoryResponseByTitle {
        return categoryAPIV1.getCategory(
            bearerToken,
            categoryTitle
        )
    }
}
