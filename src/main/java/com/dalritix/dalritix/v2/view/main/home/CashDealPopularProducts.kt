package com.dalritix.dalritix.v2.view.main.home

/**
 * Fetches popular products for the given client and sends the view model's bearer token.
 */
internal suspend fun HomeViewModel.loadCashDealPopularProducts(clientId: String) = shopByRepository.getPopularProducts(getBearerToken(), clientId)
