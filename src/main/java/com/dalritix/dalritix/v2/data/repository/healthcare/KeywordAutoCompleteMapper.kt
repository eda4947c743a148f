/*
 * Singleton function value that turns a keyword autocomplete response into a FoodRecordList
 * through a toFavorites extension defined for that response type.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareKeywordAutoCompleteResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toFavorites
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList

private object KeywordAutoCompleteMapper :
    (HealthCareKeywordAutoCompleteResponse) -> @JvmSuppressWildcards FoodRecordList {
    override fun invoke(response: HealthCareKeywordAutoCompleteResponse) = response.toFavorites()
}
