/*
 * Requests external tokens from the solution sandbox API. It either creates a token from a service
 * id and optional user fields, or renews one from a refresh token. Each request is passed with the
 * caller's ShoppingLiveViewerSingleObserver to subscribeSingleWithIoMain, and the observer it
 * produces is handed back to the caller.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.solution

import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.solution.ShoppingLiveViewerExternalTokenResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.subscribeSingleWithIoMain
import com.navercorp.android.selective.livecommerceviewer.tools.subscriber.ShoppingLiveViewerSingleObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable

class ShoppingLiveViewerSolutionRepository {
    private val disposables = CompositeDisposable()

    /**
     * clear() disposes everything the container holds but leaves it usable for new additions.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * dispose() makes the container terminal: anything added afterwards is disposed at once. Call
     * it only when the repository is finished.
     */
    fun disposeAll() {
        disposables.dispose()
    }

    /**
     * userId, nickname, gender and age default to null, and Retrofit leaves null query parameters
     * out of the request URL.
     */
    fun createExternalToken(
        externalServiceId: String,
        userId: String? = null,
        nickname: String? = null,
        gender: String? = null,
        age: String? = null,
        subscriber: ShoppingLiveViewerSingleObserver<ShoppingLiveViewerExternalTokenResult>
    ): SingleObserver<ShoppingLiveViewerExternalTokenResult> {
        return subscribeSingleWithIoMain(
            ShoppingLiveViewerSandBoxRetrofit.instance.getSolutionSandBoxApi()
                .requestExternalCreateToken(externalServiceId, userId, nickname, gender, age),
            subscriber
        )
    }

    /**
     * Only the refresh token is sent. The renewed token arrives through the given subscriber on
     * the main thread path set up by subscribeSingleWithIoMain.
     */
    fun renewExternalToken(
        refreshToken: String,
        subscriber: ShoppingLiveViewerSingleObserver<ShoppingLiveViewerExternalTokenResult>
    ): SingleObserver<ShoppingLiveViewerExternalTokenResult> {
        return subscribeSingleWithIoMain(
            ShoppingLiveViewerSandBoxRetrofit.instance.getSolutionSandBoxApi()
                .requestExternalRenewAccessToken(refreshToken),
            subscriber
        )
    }
}
