/*
 * Implements the image data source over a Retrofit service taken from the shared network module.
 * Each call wraps the service request in runCatching, so thrown exceptions become failed Results,
 * and then passes that Result through checkResponse.
 */
package com.dalritix.cashhomt.data.image.datasource

import com.dalritix.cashhomt.core.network.CashHomtNetworkModule
import com.dalritix.cashhomt.core.network.model.checkResponse
import com.dalritix.cashhomt.core.network.model.image.CashHomtImageUrlResponse
import com.dalritix.cashhomt.core.network.service.image.CashHomtImageService
import okhttp3.RequestBody

internal class DefaultCashHomtImageRemoteSource : CashHomtImageDataSource {
    /**
     * The lazy delegate defers creating the Retrofit service until the first request needs it.
     */
    private val imageService by lazy {
        CashHomtNetworkModule.cashHomtRetrofit.create(CashHomtImageService::class.java)
    }
    override suspend fun getImageUrl(
        serviceCode: String,
        owner: String,
    ): Result<CashHomtImageUrlResponse> =
        runCatching {
            imageService.getImageUrl(
                serviceCode,
                owner,
            )
        }.checkResponse()

    override suspend fun uploadImages(
        url: String,
        body: RequestBody,
    ): Result<Unit> =
        runCatching {
            imageService.uploadImages(
                url,
                body,
            )
        }.checkResponse()
}
