/*
 * Declares remote image operations: fetch an image URL for a service code and owner, and upload a
 * request body to a URL, each returning a Result.
 */
package com.dalritix.cashhomt.data.image.datasource

import com.dalritix.cashhomt.core.network.model.image.CashHomtImageUrlResponse
import okhttp3.RequestBody

internal interface CashHomtImageDataSource {
    suspend fun getImageUrl(
        serviceCode: String,
        owner: String,
    ): Result<CashHomtImageUrlResponse>

    suspend fun uploadImages(
        url: String,
        body: RequestBody,
    ): Result<Unit>
}
