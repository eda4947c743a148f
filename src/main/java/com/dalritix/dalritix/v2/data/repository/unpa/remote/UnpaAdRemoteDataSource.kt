/*
 * Contract for fetching the raw ad-info response list, which may be null.
 */
package com.dalritix.dalritix.v2.data.repository.unpa.remote

import com.dalritix.dalritix.v2.data.api.unpa.response.UnpaAdInfoResponse

interface UnpaAdRemoteDataSource {
    suspend fun getUnpaAdInfoResponse(): List<UnpaAdInfoResponse>?
}
