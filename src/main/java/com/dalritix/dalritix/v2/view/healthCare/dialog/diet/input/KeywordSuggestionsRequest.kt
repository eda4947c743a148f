/*
 * Fetches keyword autocomplete suggestions through the view model's health care repository,
 * passing its bearer token and the given params, and returns the result and error as a pair.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList

class KeywordSuggestionsRequest(
        private val viewModel: DietInputViewModel,
        private val params: HashMap<String, Any>
) {
    suspend operator fun invoke(): Pair<FoodRecordList?, ErrorResponse?> {
        return viewModel.healthCareRepository.getKeywordAutoCompleteSuggestions(viewModel.getBearerToken(), params)
    }
}
