/*
 * Fetches popup bottom ad info and, inside the result block, saves the value under
 * popupBottomAdInfoKey.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import com.dalritix.dalritix.v2.data.api.common.result

private suspend fun HealthCareViewModel.loadPopupBottomAdInfo() {
    healthCareAdRepository.getPopupBottomAdInfo().result {
        healthCareAdRepository.saveAdInfo(popupBottomAdInfoKey, it)
    }
}
