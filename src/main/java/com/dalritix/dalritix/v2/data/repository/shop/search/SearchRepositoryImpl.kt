/*
 * Implements shop search by calling the remote search data source with a locally stored access
 * token and turning each raw response into app models. Both methods pass the response through
 * remoteResult with a mapper, so callers get a pair holding a model or an ErrorResponse.
 */
package com.dalritix.dalritix.v2.data.repository.shop.search

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchFilter
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchItem
import com.dalritix.dalritix.v2.data.model.shop.toMoreSearchFilter
import com.dalritix.dalritix.v2.data.model.shop.toMoreSearchItems
import com.dalritix.dalritix.v2.data.repository.shop.search.remote.SearchDataSource
import com.dalritix.dalritix.v2.data.repository.shop.search.remote.SearchDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.user.local.UserLocalDataSource
import com.dalritix.dalritix.v2.data.repository.user.local.UserLocalDataSourceImpl

import kotlin.Pair

class SearchRepositoryImpl: SearchRepository {

    private val userLocalDataSource: UserLocalDataSource = UserLocalDataSourceImpl()
    private val searchDataSource: SearchDataSource = SearchDataSourceImpl()

    /**
     * Read once when the repository is built. If no token is stored, every call from this instance
     * sends an empty string.
     */
    private val accessToken = userLocalDataSource.getAccessToken() ?: ""

    override suspend fun getSearchFilterInfo(): Pair<MoreSearchFilter?, ErrorResponse?> {
        return searchDataSource.getSearchFilterInfo(accessToken).remoteResult { it.toMoreSearchFilter() }
    }

    override suspend fun getSearchResults(
        keyword: String,
        showAllProducts: Boolean
    ): Pair<List<MoreSearchItem>?, ErrorResponse?> {
        // keyword and showAllProducts pass through unchanged, and only the item list is mapped.
        return searchDataSource.getSearchResults(accessToken, keyword, showAllProducts)
            .remoteResult { it.toMoreSearchItems() }
    }

}
