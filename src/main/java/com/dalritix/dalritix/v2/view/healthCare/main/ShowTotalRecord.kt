/*
 * Fills pageType and date into HEALTH_CARE_TOTAL_RECORD_URL and emits the resulting URL on
 * _moveToHealthcareDetail from viewModelScope.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.lifecycle.viewModelScope
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.launch

fun HealthCareViewModel.showTotalRecord(pageType: String, date: String) {
    viewModelScope.launch {
        // pageType is passed first and date second, matching the specifier order of the template.
        val url = String.format(
            UrlUtils.HEALTH_CARE_TOTAL_RECORD_URL,
            pageType,
            date
        )
        _moveToHealthcareDetail.emit(url)
    }
}
