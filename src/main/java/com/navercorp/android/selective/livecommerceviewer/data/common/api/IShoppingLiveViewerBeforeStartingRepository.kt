/*
 * Contract for the requests a viewer makes before starting. It has three abstract calls and one
 * default. All four return RxJava Singles.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api

import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveContentCustomConfigResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import io.reactivex.Single

interface IShoppingLiveViewerBeforeStartingRepository {
    fun requestInitConfigurations(): Single<ShoppingLiveInitConfigurationResult>

    /**
     * Default body returns the sandbox API's Single as it is, with no schedulers attached, so the
     * subscriber decides the threads. An implementer keeps this behaviour unless it overrides the
     * method.
     */
    fun requestContentCustomConfig(
            contentType: String,
            contentId: Long
    ): Single<ShoppingLiveContentCustomConfigResult> {
        return ShoppingLiveViewerSandBoxRetrofit.getSandBoxApi().requestContentCustomConfig(contentType, contentId)
    }

    /**
     * The four String parameters share one type, so passing them in the wrong order still
     * compiles.
     */
    fun requestExternalLinkTrack(
            fm: String,
            sn: String,
            ea: String,
            slCtx: String
    ): Single<ShoppingLiveViewerExternalLinkTrackResult>

    fun requestUsers(): Single<ShoppingLiveViewerUserResult>
}
