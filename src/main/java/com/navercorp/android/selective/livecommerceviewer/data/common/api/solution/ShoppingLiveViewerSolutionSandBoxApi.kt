/*
 * Retrofit interface for the solution sandbox. It has a suspend POST that sends agreement types,
 * and two GET token calls that return RxJava Singles for creating and renewing external access
 * tokens.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.solution

import com.navercorp.android.selective.livecommerceviewer.data.common.model.solution.ShoppingLiveViewerExternalTokenResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShoppingLiveViewerSolutionSandBoxApi {
    /**
     * Retrofit sends each array element as its own types query parameter. A null array or a null
     * element is left out of the URL.
     */
    @POST("v2/user/agreement")
    suspend fun requestNoneNaverAuthTypeAgreementUpdate(@Query("types") types: Array<String?>?)

    @GET("token/live-solution/externals/create-token")
    fun requestExternalCreateToken(
        @Query("externalServiceId") externalServiceId: String,
        @Query("userId") userId: String? = null,
        @Query("nickname") nickname: String? = null,
        @Query("gender") gender: String? = null,
        @Query("age") age: String? = null
    ): Single<ShoppingLiveViewerExternalTokenResult>

    @GET("token/live-solution/externals/renew-access-token")
    fun requestExternalRenewAccessToken(
        @Query("refreshToken") refreshToken: String
    ): Single<ShoppingLiveViewerExternalTokenResult>
}
