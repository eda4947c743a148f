/*
 * Retrofit endpoint that posts an InspectAuthRequestBody to the root path and returns an
 * unexecuted Call<ReturnBoolean>, which the caller must execute or enqueue.
 */
package com.dalritix.dalritix.v2.data.api.inspect

import com.dalritix.dalritix.v2.data.repository.inspect.request.InspectAuthRequestBody
import com.dalritix.util.network.model.ReturnBoolean

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface InspectAuthAPI {

    @POST("/")
    fun postInspectAuth(
        @Body body: InspectAuthRequestBody
    ): Call<ReturnBoolean>

}
