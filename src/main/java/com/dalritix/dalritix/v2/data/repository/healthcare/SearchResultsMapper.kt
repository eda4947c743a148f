/*
 * Singleton function value that converts a search result response into a FoodRecordList by calling
 * the toSearchResults extension, with no state of its own.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareSearchResultResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toSearchResults
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList

private object SearchResultsMapper :
    (HealthCareSearchResultResponse) -> @JvmSuppressWildcards FoodRecordList {
    override fun invoke(response: HealthCareSearchResultResponse) = response.toSearchResults()
}
