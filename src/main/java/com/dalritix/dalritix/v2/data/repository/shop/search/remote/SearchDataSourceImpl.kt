/*
 * Implements the search data source as thin forwards to the ShopV3API Retrofit service, with no
 * mapping or error handling of its own.
 */
package com.dalritix.dalritix.v2.data.repository.shop.search.remote

import com.dalritix.dalritix.v2.data.api.shop.ShopV3API
import com.dalritix.dalritix.v2.data.api.shop.response.ShopMoreSearchFilterResponse
import com.dalritix.dalritix.v2.data.api.shop.response.ShopMoreSearchResultResponse
import com.dalritix.util.network.api.API

class SearchDataSourceImpl: SearchDataSource {

    /**
     * Created from API.retrofitV3 on first access rather than at construction, then reused by both
     * calls.
     */
    private val shopV3API: ShopV3API by lazy { API.retrofitV3.create(ShopV3API::class.java) }

    override suspend fun getSearchFilterInfo(accessToken: String): ShopMoreSearchFilterResponse? {
        return shopV3API.getSearchFilterInfo(accessToken)
    }

    override suspend fun getSearchResults(
        accessToken: String,
        keyword: String,
        showAllProducts: Boolean
    ): ShopMoreSearchResultResponse? {
        return shopV3API.getSearchResults(accessToken, keyword, showAllProducts)
    }

}
