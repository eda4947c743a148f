package com.dalritix.dalritix.v2.data.api.shop

import com.dalritix.dalritix.v2.data.api.shop.response.ShopMoreSearchFilterResponse
import com.dalritix.dalritix.v2.data.api.shop.response.ShopMoreSearchResultResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Both calls send the access token as a query parameter. They suspend, so call them from a
 * coroutine.
 */
interface ShopV3API {

    /**
     * 쇼핑몰 more 화면 상단 상품 카테고리/캐쉬 필터링 정보
     * @param accessToken
     */
    @GET("shop/search/filter")
    suspend fun getSearchFilterInfo(
        @Query("access_token") accessToken: String
    ): ShopMoreSearchFilterResponse

    /**
     * 쇼핑몰 more 화면 검색 결과
     * @param accessToken
     */
    @GET("shop/search")
    suspend fun getSearchResults(
        @Query("access_token") accessToken: String,
        @Query("keyword") keyword: String,
        @Query("showAllProducts") showAllProducts: Boolean
    ): ShopMoreSearchResultResponse
}
