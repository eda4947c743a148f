/*
 * Turns each page-and-URL pair into a full URL string for the downstream collector.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.flow.FlowCollector

class FilteredUrlMapCollector(
    private val downstream: FlowCollector<String>,
    private val defaultUrl: String,
) : FlowCollector<Pair<HealthCarePage, String?>> {
    override suspend fun emit(value: Pair<HealthCarePage, String?>) {
        // A non-null suffix is appended to UrlUtils.HEALTH_CARE_WEBVIEW_URL, and a null one yields
        // defaultUrl instead, so downstream never receives null.
        downstream.emit(value.second?.let {
            UrlUtils.HEALTH_CARE_WEBVIEW_URL + it
        } ?: defaultUrl)
    }
}
