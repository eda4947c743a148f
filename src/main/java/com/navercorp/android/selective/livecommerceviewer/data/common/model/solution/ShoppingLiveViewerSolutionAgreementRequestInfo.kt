/*
 * Pairs a policy link with an optional agreement callback, null by default.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.solution

data class ShoppingLiveViewerSolutionAgreementRequestInfo(
    val policyLinkUrl: String,
    val actionRequestAgreementApi: (()-> Unit)? = null
)
