/*
 * Sends a GET to any caller-given URL and returns only the HTTP response, with no body parsed.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.lcs

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ShoppingLiveLcsApi {
    @GET
    suspend fun requestLcs(@Url url: String): Response<Unit>
}
