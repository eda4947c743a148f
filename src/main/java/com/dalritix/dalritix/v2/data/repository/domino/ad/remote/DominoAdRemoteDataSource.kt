/*
 * Fetches raw ad responses for main and stock detail by optional version, and either call may
 * yield null.
 */
package com.dalritix.dalritix.v2.data.repository.domino.ad.remote

import com.dalritix.dalritix.v2.data.api.domino.response.DominoAdInfoResponse

interface DominoAdRemoteDataSource {

    suspend fun getMainAdResponse(version: String?): DominoAdInfoResponse?

    suspend fun getStockDetailAdResponse(version: String?): DominoAdInfoResponse?

}
