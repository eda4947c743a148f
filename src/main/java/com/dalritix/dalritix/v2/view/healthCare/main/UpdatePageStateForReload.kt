/*
 * Maps a tab key to a HealthCarePage and emits the page paired with the URL on
 * _pageScrollWithReloadState; a null key or null page emits nothing, while a null URL is still
 * sent.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun HealthCareViewModel.updatePageStateForReload(tabKey: String?, url: String?) {
    viewModelScope.launch {
        tabKey?.let { HealthCarePage.toPage(it) }?.let { page ->
            _pageScrollWithReloadState.emit(page to url)
        }
    }
}
