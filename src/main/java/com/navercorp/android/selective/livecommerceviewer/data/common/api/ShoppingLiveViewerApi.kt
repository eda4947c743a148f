/*
 * Retrofit GET that takes its full address from the @Url argument and emits the raw response body
 * as a Single.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

internal interface ShoppingLiveViewerApi {
    @GET
    fun getFile(
            @Url fileUrl: String
    ): Single<ResponseBody>
}
