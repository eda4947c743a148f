package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

/**
 * 외부 토큰 요청을 실행하는 람다 클래스
 *
 * @param error 오류 정보입니다.
 * @param callback 재시도 콜백입니다.
 * */
 class ExternalTokenRequest(val error: RetrofitError, val callback: () -> Unit): Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        requestExternalToken(p1)
    }

    /** 외부 토큰을 요청합니다. */
    private fun requestExternalToken(it: Unit) {
        // The manager gets the stored error and the callback wrapped in
        // ExternalTokenRetryCallback; the Unit argument carries nothing and is ignored.
        ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(
            this.error,
            ExternalTokenRetryCallback(this.callback)
        )
    }

}
