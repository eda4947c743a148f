/*
 * Emits a URL on _communityTabReload from viewModelScope, skipping null or empty URLs entirely.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun HealthCareViewModel.reloadCommunityTab(url: String?) {
    viewModelScope.launch {
        if (!url.isNullOrEmpty()) {
            _communityTabReload.emit(url)
        }
    }
}
