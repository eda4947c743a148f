/*
 * One agreement entry with its type, policy link and accepted flag, all nullable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerAgreementResult(
    val accepted: Boolean?,
    val policyLinkUrl: String?,
    val type: String?
)
