/*
 * A locally kept agreement list paired with the time it was written.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

internal data class ShoppingLiveViewerAgreementLocalInfo(
    val list: List<ShoppingLiveViewerAgreementResult>?,
    val writeTime: Long
)
