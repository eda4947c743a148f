/*
 * Declares a Retrofit call that searches shop categories by title, sending the caller's
 * Authorization header unchanged and returning the list-wrapped search payload.
 */
package com.dalritix.dalritix.v2.data.api.main.shop.category

import com.dalritix.dalritix.v2.data.api.main.shop.category.response.GetCategoryResponseByTitle
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface CategoryAPIV1 {

    @GET("shop/category/search")
    suspend fun getCategory(
        @Header("Authorization") token: String,
        @Query("title") title: String
    ): GetCategoryResponseByTitle
}
