/*
 * Declares two Retrofit calls for images: a POST that asks for image URLs, sending the service
 * code as a header and the owner as a query, and a PUT to a caller-supplied address.
 */
package com.dalritix.cashhomt.core.network.service.image

import com.dalritix.cashhomt.core.network.model.BaseResponse
import com.dalritix.cashhomt.core.network.model.image.CashHomtImageUrlResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface CashHomtImageService {
    @POST("/images")
    suspend fun getImageUrl(
        @Header("service-code") serviceCode: String,
        @Query("owner") owner: String,
    ): BaseResponse<CashHomtImageUrlResponse?>

    @PUT
    suspend fun uploadImages(
        @Url url: String,
        @Body body: RequestBody
    ): Response<Unit>
}
