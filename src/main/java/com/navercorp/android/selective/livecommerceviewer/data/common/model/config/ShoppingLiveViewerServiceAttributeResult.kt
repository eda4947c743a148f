/*
 * Carries four nullable strings that describe an external service, and has no logic of its own.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

data class ShoppingLiveViewerServiceAttributeResult(
    val externalServiceId: String?,
    val externalServiceName: String?,
    val externalServiceType: String?,
    val externalServiceGroup: String?
)
