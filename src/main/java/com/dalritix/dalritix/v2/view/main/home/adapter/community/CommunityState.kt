/*
 * Holds the community row's best posts and load state, which default to an empty list and LOADING.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.community

import com.dalritix.dalritix.v2.data.model.moneple.CommunityPost
import com.dalritix.dalritix.v2.util.UiState

data class CommunityState(
    val bestPosts: List<CommunityPost> = emptyList(),
    val uiState: UiState = UiState.LOADING
)
