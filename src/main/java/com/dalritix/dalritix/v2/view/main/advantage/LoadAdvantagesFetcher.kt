/*
 * Fetches advantages via the view model's repository and bearer token, with the fixed platform
 * string "android".
 */
package com.dalritix.dalritix.v2.view.main.advantage

class LoadAdvantagesFetcher(
    private val viewModel: AdvantageViewModel
) {
    suspend operator fun invoke() = viewModel.advantageRepository.getAdvantages(viewModel.bearerToken,"android")
}
