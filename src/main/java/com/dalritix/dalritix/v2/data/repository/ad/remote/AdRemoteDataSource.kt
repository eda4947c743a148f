/*
 * Contract for fetching mediation ad info for an inventory id with string query parameters; the
 * result may be null.
 */
package com.dalritix.dalritix.v2.data.repository.ad.remote

import com.dalritix.dalritix.v2.data.api.ad.MediationAdInfoResponse

internal interface AdRemoteDataSource {

    suspend fun getAdInfo(
        inventoryId: String,
        params: Map<String, String>
    ): MediationAdInfoResponse?
}
