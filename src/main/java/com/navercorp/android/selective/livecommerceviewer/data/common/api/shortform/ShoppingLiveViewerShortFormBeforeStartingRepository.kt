/*
 * Supplies the before-starting data for short-form viewers. The external link track request goes
 * to the short-form Retrofit API, while the user and init configuration requests return Singles
 * that stay pending. Every returned Single has applyIoMainSchedulers applied before the caller
 * gets it.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.shortform

import com.navercorp.android.selective.livecommerceviewer.data.common.api.IShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import io.reactivex.Single

class ShoppingLiveViewerShortFormBeforeStartingRepository : IShoppingLiveViewerBeforeStartingRepository {
    override fun requestExternalLinkTrack(
        fm: String,
        sn: String,
        ea: String,
        slCtx: String
    ): Single<ShoppingLiveViewerExternalLinkTrackResult> {
        // Each call reads ShoppingLiveViewerShortFormRetrofit.api, which builds a fresh service
        // proxy from the current Retrofit instance.
        return ShoppingLiveViewerShortFormRetrofit.api
            .requestExternalLinkTrack(fm, sn, ea, slCtx)
            .applyIoMainSchedulers()
    }

    // Short-form viewers have no user info; the single never emits
    override fun requestUsers(): Single<ShoppingLiveViewerUserResult> {
        // The create block leaves its emitter untouched, so a subscriber gets neither success nor
        // error, and only disposing the subscription ends it.
        return Single.create<ShoppingLiveViewerUserResult> {
        }
            .applyIoMainSchedulers()
    }

    // Short-form viewers have no init configuration; the single never emits
    override fun requestInitConfigurations(): Single<ShoppingLiveInitConfigurationResult> {
        return Single.create<ShoppingLiveInitConfigurationResult> {
        }
            .applyIoMainSchedulers()
    }
}
