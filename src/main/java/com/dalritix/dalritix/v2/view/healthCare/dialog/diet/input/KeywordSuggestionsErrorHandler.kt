/*
 * When a keyword suggestion request fails, clears the view model's query and resets its
 * nextLoading flag, ignoring the error content.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse

class KeywordSuggestionsErrorHandler(private val viewModel: DietInputViewModel) {
    operator fun invoke(err: ErrorResponse) {
        viewModel.query = ""
        viewModel.nextLoading.set(false)
    }
}
