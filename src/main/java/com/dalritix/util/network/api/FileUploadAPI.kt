/*
 * PUTs a raw request body to a caller-supplied absolute URL and returns only the HTTP response.
 */
package com.dalritix.util.network.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface FileUploadAPI {

    @PUT
    suspend fun uploadFile(
        @Url url: String,
        @Body file: RequestBody
    ): Response<Unit>
}
