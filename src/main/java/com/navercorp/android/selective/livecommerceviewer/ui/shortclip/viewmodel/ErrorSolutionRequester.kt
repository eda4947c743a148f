package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

/**
 * 외부 토큰 오류일 때 외부 토큰을 다시 요청하도록 전달하는 클래스.
 *
 * 전달받은 콜백은 외부 토큰 처리 후 실행되도록 함께 넘긴다.
 */
class ErrorSolutionRequester(
    private val error: RetrofitError,
    private val callback: () -> Unit,
) : (Unit) -> Unit {

    private fun requestExternalToken(value: Unit) {
        ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(
            error,
            ErrorSolutionCallback(callback)
        )
    }

    /**
     * The Unit argument is ignored; the error and callback captured at construction decide the
     * external-token request made on every call.
     */
    override fun invoke(value: Unit) {
        requestExternalToken(value)
    }
}
