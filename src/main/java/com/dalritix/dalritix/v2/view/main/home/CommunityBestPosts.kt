package com.dalritix.dalritix.v2.view.main.home

/**
 * Requests community best posts from the repository, always passing the fixed argument "RECENT".
 */
internal suspend fun HomeViewModel.loadCommunityBestPosts() = monepleRepository.getCommunityBestPosts("RECENT")
