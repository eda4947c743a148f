/*
 * Parses a scheme string as a URI and routes on its host inside viewModelScope: tab navigation
 * hosts open the matching HealthCarePage, isCashHomtMainHost hosts call startCashHomt, and other
 * hosts do nothing.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun HealthCareViewModel.navigateToRoute(scheme: String) {
    viewModelScope.launch {
        val uri = Uri.parse(scheme)
        val page = HealthCarePage.toPageFromHost(uri.host)
        when {
            isTabNavigationScheme(uri.host) -> {
                // Relies on toPageFromHost being non-null for every host isTabNavigationScheme
                // accepts.
                handlePageNavigation(page!!)
            }
            isCashHomtMainHost(uri.host) -> {
                startCashHomt()
            }
        }
    }
}
