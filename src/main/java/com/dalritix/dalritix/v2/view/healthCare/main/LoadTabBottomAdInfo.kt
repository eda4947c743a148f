/*
 * Requests tab bottom ad info for the app's version name, then saves it under tabBottomAdInfoKey
 * and keeps it in tabBottomAdInfo.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result

private suspend fun HealthCareViewModel.loadTabBottomAdInfo() {
    healthCareAdRepository.getTabBottomAdInfo(KotlinUtils.getVersionName()).result {
        healthCareAdRepository.saveAdInfo(tabBottomAdInfoKey, it)
        tabBottomAdInfo = it
    }
}
