/*
 * Declares the shop search operations, loading filter options and searching by keyword, each
 * returning a pair that holds a model or an ErrorResponse.
 */
package com.dalritix.dalritix.v2.data.repository.shop.search

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchFilter
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchItem

import kotlin.Pair

interface SearchRepository {

    suspend fun getSearchFilterInfo(): Pair<MoreSearchFilter?, ErrorResponse?>

    /**
     * showAllProducts is passed unchanged to the search API call.
     */
    suspend fun getSearchResults(keyword: String, showAllProducts: Boolean): Pair<List<MoreSearchItem>?, ErrorResponse?>

}
