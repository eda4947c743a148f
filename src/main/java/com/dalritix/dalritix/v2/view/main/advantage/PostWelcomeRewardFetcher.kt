/*
 * Sends the welcome-reward request through the view model's repository with its bearer token.
 */
package com.dalritix.dalritix.v2.view.main.advantage

class PostWelcomeRewardFetcher(
    private val viewModel: AdvantageViewModel
) {
    suspend operator fun invoke() = viewModel.advantageRepository.postWelcomeReward(viewModel.bearerToken)
}
