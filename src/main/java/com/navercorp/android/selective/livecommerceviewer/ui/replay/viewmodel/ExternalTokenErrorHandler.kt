/*
 * Adapts a Retrofit error and a retry action into a one-argument function that ignores its Unit
 * input and hands the error to the external token manager, along with the action wrapped in
 * ExternalTokenRetryCallback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

internal class ExternalTokenErrorHandler(
    private val error: RetrofitError,
    private val callback: () -> Unit,
) : (Unit) -> Unit {

    /**
     * The Unit parameter only lets this object fill a (Unit) -> Unit slot and is never read.
     */
    override fun invoke(unit: Unit) {
        // This class does no check of its own; the manager judges the error.
        ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(
            error,
            ExternalTokenRetryCallback(callback)
        )
    }
}
