/*
 * Declares a suspending fetch of URL pairs and an upload, both returning Result.
 */
package com.dalritix.cashhomt.domain.image.repository

import com.dalritix.cashhomt.domain.image.model.CashHomtImageUrl

interface CashHomtImageRepository {
    suspend fun getImageUrl(): Result<CashHomtImageUrl>
    suspend fun uploadImages(url: String, path: String): Result<Unit>
}
