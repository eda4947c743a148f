/*
 * Turns a RetrofitError from an agreement update into a cancellation call on the view model's
 * agreementHelper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ShoppingLiveViewerLiveChatViewModelAgreementUpdateErrorListener(
    private val viewModel: ShoppingLiveViewerLiveChatViewModel,
    private val requestKey: String,
    private val agreementIds: Array<String>,
) : (RetrofitError) -> Unit {
    /**
     * The same agreementIds array given at construction is passed on, so the helper sees which
     * agreements the cancelled update was for.
     */
    override fun invoke(error: RetrofitError) {
        viewModel.agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(requestKey, agreementIds, error)
    }
}
