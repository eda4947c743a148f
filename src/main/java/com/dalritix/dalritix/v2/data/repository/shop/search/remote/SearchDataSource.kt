/*
 * Declares the raw remote calls for shop search, which return API response objects that may be
 * null and each take the caller's access token.
 */
package com.dalritix.dalritix.v2.data.repository.shop.search.remote

import com.dalritix.dalritix.v2.data.api.shop.response.ShopMoreSearchFilterResponse
import com.dalritix.dalritix.v2.data.api.shop.response.ShopMoreSearchResultResponse

interface SearchDataSource {

    suspend fun getSearchFilterInfo(accessToken: String): ShopMoreSearchFilterResponse?

    suspend fun getSearchResults(accessToken: String, keyword: String, showAllProducts: Boolean): ShopMoreSearchResultResponse?

}
