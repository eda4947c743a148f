/*
 * Declares a Retrofit call that fetches one shop category by the id placed in the URL path,
 * passing the Authorization header through unchanged.
 */
package com.dalritix.dalritix.v2.data.api.main.shop.category

import com.dalritix.dalritix.v2.data.api.main.shop.category.response.GetCategoryResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface CategoryAPIV3 {

    @GET("shop/category/{id}")
    suspend fun getCategory(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): GetCategoryResponse
}
