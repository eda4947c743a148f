/*
 * Implements the before-starting repository. Each overridden call forwards its arguments to the
 * sandbox API and passes the resulting Single through applyIoMainSchedulers before returning it.
 * The request only runs once a caller subscribes. requestContentCustomConfig is not overridden, so
 * callers get the interface default, which skips applyIoMainSchedulers.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api

import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import io.reactivex.Single

class ShoppingLiveViewerBeforeStartingRepository : IShoppingLiveViewerBeforeStartingRepository {
    override fun requestInitConfigurations(): Single<ShoppingLiveInitConfigurationResult> {
        return ShoppingLiveViewerSandBoxRetrofit.getSandBoxApi().requestInitConfigurations()
                .applyIoMainSchedulers()
    }

    override fun requestExternalLinkTrack(
            fm: String,
            sn: String,
            ea: String,
            slCtx: String
    ): Single<ShoppingLiveViewerExternalLinkTrackResult> {
        // Arguments go to the API in the declared order fm, sn, ea, slCtx. Because all four are
        // Strings, reordering them here would not be caught by the compiler.
        return ShoppingLiveViewerSandBoxRetrofit.getSandBoxApi().requestExternalLinkTrack(
                fm,
                sn,
                ea,
                slCtx
        ).applyIoMainSchedulers()
    }

    override fun requestUsers(): Single<ShoppingLiveViewerUserResult> {
        return ShoppingLiveViewerSandBoxRetrofit.getSandBoxApi().requestUsers()
                .applyIoMainSchedulers()
    }
}
