/*
 * Runs the short-form viewer's pre-start request and reports the outcome through the shared
 * callback. When Fm, Sn and Ea are present in the request info they are passed to the context
 * load; otherwise the load is made without them. When the device is offline it only signals that a
 * request started and sets a retry flag. The init block registers this object with
 * NetworkCallbackHelper, so onNetworkAvailable can call start again, and release must be called to
 * unregister it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import android.net.Network
import com.navercorp.android.selective.livecommerceviewer.data.common.api.IShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import io.reactivex.disposables.CompositeDisposable

internal class ShoppingLiveViewerBeforeStartingShortForm(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    disposable: CompositeDisposable,
    beforeStartingRepository: IShoppingLiveViewerBeforeStartingRepository,
    beforeStartingCallback: IShoppingLiveViewerBeforeStartingCallback,
) : ShoppingLiveViewerBeforeStartingBase(
    viewerRequestInfo,
    disposable,
    beforeStartingRepository,
    beforeStartingCallback,
    logTag= TAG,
), NetWorkCallbackListener {

    // Set while offline so that the start is retried once the network becomes available
    private var needRetry: Boolean = false

    /**
     * Registration happens at construction, so the instance stays registered until release removes
     * it.
     */
    init {
        NetworkCallbackHelper.addListener(this)
    }

    override fun onNetworkAvailable(network: Network?) {
        ShoppingLiveViewerLogger.debug(
            TAG,
            "ProductModule > $TAG > onAvailable() > needRetry=$needRetry"
        )
        // Only a start that was deferred while offline is retried; otherwise network changes are
        // ignored.
        if (needRetry) {
            this.start()
        }
    }

    override fun start() {
        if (NetworkCallbackHelper.isOffline()) {
            // While offline the callback hears that a request started, but nothing is sent; the
            // retry after reconnecting does the load.
            beforeStartingCallback.onRequestStarted()
            needRetry = true
            ShoppingLiveViewerLogger.debug(
                TAG,
                "ProductModule > $TAG > initStart() > isOffLine > url=${viewerRequestInfo.url}, needRetry=$needRetry"
            )
        } else {
            // With Fm, Sn and Ea present the three-argument loadSlCtx is used, otherwise the
            // no-argument one.
            val useCaseFlowable =
                if (viewerRequestInfo.hasFmSnEa()) {

                    ShoppingLiveViewerLogger.debug(
                        TAG, "ProductModule > $TAG > loadSlCtx() > has Fm/Sn/Ea > url=${viewerRequestInfo.url}"
                    )
                    loadSlCtx(viewerRequestInfo.getFm(), viewerRequestInfo.getSn(), viewerRequestInfo.getEa())
                } else {

                    ShoppingLiveViewerLogger.debug(
                        TAG, "ProductModule > $TAG > loadSlCtx() > has NOT Fm/Sn/Ea > url=${viewerRequestInfo.url}"
                    )
                    loadSlCtx()
                }

            val disposable =
                useCaseFlowable.subscribe({
                        ShoppingLiveViewerLogger.debug(TAG,
                            "ProductModule > $TAG > initStart() > onSuccess > url=" + viewerRequestInfo.url)

                        // Example: an offline start sets needRetry, reconnecting calls start
                        // again, and this success clears the flag without calling
                        // onStartCompleted; a first-try success calls onStartCompleted instead.
                        if (needRetry) {
                            needRetry = false
                        } else {
                            beforeStartingCallback.onStartCompleted()
                        }
                    }, { throwable: Throwable ->
                        ShoppingLiveViewerLogger.error(TAG,
                            "ProductModule > $TAG > initStart() > onError" + " > message:" + throwable.message + ", url=" + viewerRequestInfo.url, throwable
                        )
                        // On failure both the error and completion are reported, and needRetry
                        // keeps its current value.
                        beforeStartingCallback.onError(throwable)
                        beforeStartingCallback.onStartCompleted()
                    }
                )

            // The subscription goes into the CompositeDisposable passed in, so disposing that
            // container ends the request.
            disposable.addTo(this.disposable)
        }
    }

    override fun release() {
        ShoppingLiveViewerLogger.debug(
            TAG,
            "ProductModule > $TAG > releaseBeforeStaring()"
        )
        // Only the network listener is removed here; the subscriptions stay in the
        // CompositeDisposable.
        NetworkCallbackHelper.removeListener(this)
    }

    companion object {
        private const val TAG: String = "ShoppingLiveViewerBeforeStartingShortForm"
    }
}
