/*
 * Declares four GET calls against the sandbox viewer API: content custom config, external link
 * tracking, init configuration and users. Each returns an RxJava Single that emits the parsed
 * result once or fails with the request error.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveContentCustomConfigResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The deprecation only raises compiler warnings at call sites; getSandBoxApi() still creates this
 * interface and it keeps working.
 */
@Deprecated(message = "제거 예정, ShoppingLiveViewerBeforeStartingRepository에서 사용중")
interface ShoppingLiveViewerSandBoxApi {
    @GET("v1/custom-config")
    fun requestContentCustomConfig(
        @Query("contentType") contentType: String,
        @Query("contentId") contentId: Long,
    ): Single<ShoppingLiveContentCustomConfigResult>

    /**
     * The four tracking values go out as query parameters named exactly fm, sn, ea and slCtx.
     */
    @GET("v1/configurations/external-link-track")
    fun requestExternalLinkTrack(
        @Query("fm") fm: String,
        @Query("sn") sn: String,
        @Query("ea") ea: String,
        @Query("slCtx") slCtx: String,
    ): Single<ShoppingLiveViewerExternalLinkTrackResult>

    @GET("v5/configurations/init-config")
    fun requestInitConfigurations(): Single<ShoppingLiveInitConfigurationResult>

    @GET("v1/users")
    fun requestUsers(): Single<ShoppingLiveViewerUserResult>
}
