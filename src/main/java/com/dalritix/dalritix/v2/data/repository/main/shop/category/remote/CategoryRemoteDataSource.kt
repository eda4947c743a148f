/*
 * Declares the remote source for shop category data, with two suspend overloads that fetch one
 * category by numeric id or by title, each taking a bearer token.
 */
package com.dalritix.dalritix.v2.data.repository.main.shop.category.remote

import com.dalritix.dalritix.v2.data.api.main.shop.category.response.GetCategoryResponse
import com.dalritix.dalritix.v2.data.api.main.shop.category.response.GetCategoryResponseByTitle

interface CategoryRemoteDataSource {

    suspend fun getCategory(
        bearerToken: String,
        categoryId: Int
    ): GetCategoryResponse

    suspend fun getCategory(
        bearerToken: String,
        categoryTitle: String
    ): GetCategoryResponseByTitle
}
