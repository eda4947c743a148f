/*
 * Holds one product entry's identifying and tracking strings; only the external service type and
 * return parameters may be null, and return parameters default to null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.urlmaker

internal data class ShoppingLiveProductEntryInfo(
    val sourceId: String,
    val sourceType: String,
    val externalId: String,
    val externalServiceType: String?,
    val tr: String,
    val fm: String,
    val sn: String,
    val ea: String,
    val returnParams: String? = null,
)
