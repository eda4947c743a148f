/*
 * Immutable screen state holding advantage categories and load status, starting empty and loading.
 */
package com.dalritix.dalritix.v2.view.main.advantage.state

import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory
import com.dalritix.dalritix.v2.util.UiState

data class AdvantageState(
    val advantageCategories: List<AdvantageCategory> = emptyList(),
    val uiState: UiState = UiState.LOADING
)
