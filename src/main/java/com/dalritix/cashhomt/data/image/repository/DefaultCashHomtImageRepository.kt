/*
 * Fetches image URLs and uploads image files through a remote data source, returning each outcome
 * as a Result. getImageUrl sends the service code and the current owner, then maps a successful
 * response to the domain model; a failure passes through unmapped. uploadImages sends a local file
 * as the request body to a URL the caller supplies.
 */
package com.dalritix.cashhomt.data.image.repository

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.data.image.datasource.CashHomtImageDataSource
import com.dalritix.cashhomt.data.image.datasource.DefaultCashHomtImageRemoteSource
import com.dalritix.cashhomt.data.image.mapper.toDomain
import com.dalritix.cashhomt.domain.image.model.CashHomtImageUrl
import com.dalritix.cashhomt.domain.image.repository.CashHomtImageRepository

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

class DefaultCashHomtImageRepository : CashHomtImageRepository {
    private val remoteSource: CashHomtImageDataSource
            = DefaultCashHomtImageRemoteSource()

    private fun getServiceCode(): String {
        // Falls back to "dalritix" when app metadata or its service code is unset.
        return CashHomtAppContext.appMeta?.serviceCode?: "dalritix"
    }

    override suspend fun getImageUrl(): Result<CashHomtImageUrl> {
        return remoteSource.getImageUrl(
            getServiceCode(),
            CashHomtAppContext.userInfo?.owner?: ""
        ).map { response -> response.toDomain() }
    }

    override suspend fun uploadImages(url: String, path: String): Result<Unit> {
        // The file is not read here; the body reads it only when the request is written, so a bad
        // path surfaces during the upload rather than at this line.
        val fileBody = File(path).asRequestBody("image/*".toMediaTypeOrNull())
        return remoteSource.uploadImages(url, fileBody!!)
    }

}
